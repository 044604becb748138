/*
 * Records the user's first name. It sends the name to the analytics helper, then reads the stored
 * profile and saves a copy with name replaced.
 */
package hint.horoscope.shared.domain.onboarding

import kotlinx.coroutines.Dispatchers
import hint.horoscope.model.profile.Profile
import hint.horoscope.shared.analitics.MParticleHelper
import app.usecase.profile.SaveProfileUseCase
import hint.horoscope.shared.usecases.UseCase
import app.usecase.profile.GetProfileUseCase
import app.livedata.event.successOr

class HandleNameUseCase(
    private val getProfileUseCase: GetProfileUseCase,
    private val saveProfileUseCase: SaveProfileUseCase,
    private val mParticleHelper: MParticleHelper,
) : UseCase<String, Unit>(Dispatchers.IO) {

    override suspend fun execute(input: String) {
        mParticleHelper.setFirstName(input)
        // A failed read falls back to a new Profile(), so the save then writes that default
        // profile with only the name filled in.
        getProfileUseCase(Unit).successOr(Profile())
            .let { saveProfileUseCase.invoke(it.copy(name = input)) }
    }
}
