/*
 * Records a chosen gender. It sends the gender to the analytics helper first, then reads the
 * stored profile and saves a copy with the gender replaced.
 */
package hint.horoscope.shared.domain.onboarding

import kotlinx.coroutines.Dispatchers
import hint.horoscope.model.profile.Gender
import hint.horoscope.model.profile.Profile
import hint.horoscope.shared.analitics.MParticleHelper
import app.usecase.profile.SaveProfileUseCase
import hint.horoscope.shared.usecases.UseCase
import app.usecase.profile.GetProfileUseCase
import app.livedata.event.successOr

class HandleGenderUseCase(
    private val getProfileUseCase: GetProfileUseCase,
    private val saveProfileUseCase: SaveProfileUseCase,
    private val mParticleHelper: MParticleHelper,
) : UseCase<Gender, Unit>(Dispatchers.IO) {

    override suspend fun execute(input: Gender) {
        mParticleHelper.setGender(input)
        // When the read does not succeed, successOr falls back to a new Profile(), so the save
        // writes that default profile with only the gender set.
        getProfileUseCase(Unit).successOr(Profile())
            .let { saveProfileUseCase.invoke(it.copy(gender = input)) }
    }
}
