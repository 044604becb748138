package app.experiment.usecase

import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.analitics.OptimizelyHelper
import hint.horoscope.shared.usecases.UseCase
import kotlinx.coroutines.Dispatchers

/** Whether the You tab experiment is on for the current user (the twin of FetchVariationsUseCase for chat). */
class ExperimentUseCase(
    private val optimizelyHelper: OptimizelyHelper,
    private val mParticleHelper: MParticleHelper
) : UseCase<Unit, Boolean>(Dispatchers.IO) {

    override suspend fun execute(parameters: Unit): Boolean =
        optimizelyHelper.isYouAvailable(mParticleHelper.getCurrentUserId().toString())
}
