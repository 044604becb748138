/*
 * Suspend callback that, once the profile loads, fills in missing palm data and then signals
 * palmScanResult. If the stored profile has no palm, it fetches palm keys, converts them, reports
 * the shape and line ids as user attributes and saves the updated profile. A failed profile load
 * emits nothing.
 */
package hint.horoscope.astrology.ui.home.you.palmscan

import core.ApiResult
import core.Event
import hint.horoscope.model.you.palmistry.PalmDataKeys
import kotlinx.coroutines.CoroutineScope
import viewmodels.PalmistryScanViewModel

class PalmistryScanViewModelPalmScannedClosure(
    private val viewModel: PalmistryScanViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (viewModel.loadProfileUseCase.execute(Unit) as? ApiResult.ApiResultSuccess)?.let { profileApi ->
            val profile = profileApi.data
            // A profile that already has palm data is left untouched, but the event below still
            // fires.
            if (profile.palm == null) {
                (viewModel.palmUseCase.execute(null) as? ApiResult.ApiResultSuccess)?.let {
                    val palm = (it.data as PalmDataKeys).toPalmData()

                    // When currentUser() returns null the attribute is skipped; each of the four
                    // calls looks the user up again.
                    viewModel.mParticleHelper.currentUser()?.setUserAttribute("userHandShapeType", palm.shapeId)
                    viewModel.mParticleHelper.currentUser()?.setUserAttribute("userHandLifeLineType", palm.lifeLineId)
                    viewModel.mParticleHelper.currentUser()?.setUserAttribute("userHandHeadLineType", palm.headLineId)
                    viewModel.mParticleHelper.currentUser()?.setUserAttribute("userHandHeartLineType", palm.heartLineId)

                    // The save's result is not inspected; the event below fires either way.
                    profile.copy(palm = palm).let { updated -> viewModel.saveProfileUseCase.execute(updated) }
                }
            }

            viewModel.palmScanResult.value = Event(Unit)
        }
    }
}
