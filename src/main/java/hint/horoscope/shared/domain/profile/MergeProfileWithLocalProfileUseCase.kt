/*
 * Builds a new Profile field by field from an incoming profile and the one GetProfileUseCase
 * loads.
 */
package hint.horoscope.shared.domain.profile

import app.livedata.event.successOr
import app.usecase.profile.GetProfileUseCase
import hint.horoscope.model.profile.Profile
import hint.horoscope.shared.usecases.UseCase

class MergeProfileWithLocalProfileUseCase(
    private val getProfileUseCase: GetProfileUseCase
) : UseCase<Profile?, Profile>() {
    /**
     * Inside run, this is whatever successOr yields from the load result with parameters as its
     * argument, and it may be null, hence the safe calls on both sides.
     */
    public override suspend fun execute(parameters: Profile?): Profile {
        // Values of the given profile win; missing ones are taken from the stored profile
        return getProfileUseCase.invoke(Unit).successOr(parameters).run {
            // Arguments are positional, so their order must match the Profile constructor; ?: only
            // replaces null, so an incoming empty string is kept over a stored name.
            Profile(
                parameters?.name ?: this?.name,
                parameters?.surname ?: this?.surname,
                parameters?.email ?: this?.email,
                parameters?.zodiacSign ?: this?.zodiacSign,
                parameters?.relationshipStatus ?: this?.relationshipStatus,
                parameters?.gender ?: this?.gender,
                parameters?.dateOfBirth ?: this?.dateOfBirth,
                parameters?.timeOfBirth ?: this?.timeOfBirth,
                parameters?.placeOfBirth ?: this?.placeOfBirth,
                parameters?.gmtDateOfBirth ?: this?.gmtDateOfBirth
            )
        }
    }
}
