package hint.horoscope.shared.domain.onboarding

import ej.u2c9u2c9
import hint.horoscope.model.profile.Gender
import hint.horoscope.model.profile.Profile
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.domain.profile.SaveProfileUseCase
import hint.horoscope.shared.usecases.UseCase
import profile.GetProfileUseCase
import results.successOr

class HandleGenderUseCase(
    private val getProfileUseCase: GetProfileUseCase,
    private val saveProfileUseCase: SaveProfileUseCase,
    private val mParticleHelper: MParticleHelper,
) : UseCase<Gender, Unit>(u2c9u2c9.c) {

    override suspend fun execute(input: Gender) {
        mParticleHelper.setUserGender(input)
        getProfileUseCase(Unit).successOr(Profile())
            .let { saveProfileUseCase.invoke(it.copy(gender = input)) }
    }
}
