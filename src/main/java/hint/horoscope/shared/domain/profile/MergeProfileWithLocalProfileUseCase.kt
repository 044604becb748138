package hint.horoscope.shared.domain.profile

import app.livedata.event.successOr
import app.usecase.profile.GetProfileUseCase
import hint.horoscope.model.profile.Profile
import hint.horoscope.shared.usecases.UseCase

class MergeProfileWithLocalProfileUseCase(
    private val getProfileUseCase: GetProfileUseCase
) : UseCase<Profile?, Profile>() {
    public override suspend fun execute(parameters: Profile?): Profile {
        val localProfile = parameters
        // Values of the given profile win; missing ones are taken from the stored profile
        return getProfileUseCase.invoke(Unit).successOr(parameters).run {
            Profile(
                localProfile?.name ?: this?.name,
                localProfile?.surname ?: this?.surname,
                localProfile?.email ?: this?.email,
                localProfile?.zodiacSign ?: this?.zodiacSign,
                localProfile?.relationshipStatus ?: this?.relationshipStatus,
                localProfile?.gender ?: this?.gender,
                localProfile?.dateOfBirth ?: this?.dateOfBirth,
                localProfile?.timeOfBirth ?: this?.timeOfBirth,
                localProfile?.placeOfBirth ?: this?.placeOfBirth,
                localProfile?.gmtDateOfBirth ?: this?.gmtDateOfBirth
            )
        }
    }
}
