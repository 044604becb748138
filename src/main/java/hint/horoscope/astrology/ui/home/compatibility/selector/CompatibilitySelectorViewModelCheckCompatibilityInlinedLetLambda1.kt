/*
 * Validates, computes and publishes a compatibility result while keeping the view model's loading
 * flag in step, as a suspend function taking a CoroutineScope. The steps are fixed: raise loading,
 * register the view, log the check, compute the percentage from a raw resource, then fetch the
 * text ids. Each call passes the signs as (signB, signA). Every exit path lowers loading again.
 */
package hint.horoscope.astrology.ui.home.compatibility.selector

import app.core.common.CoroutineUtils
import app.compatibility.CompatibilityCalculationInput
import app.compatibility.CompatibilityRepository
import app.livedata.event.Event
import app.livedata.event.Result2
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.home.compatibility.viewer.CompatibilityViewerParams
import hint.horoscope.model.zodiac.ZodiacSign
import kotlinx.coroutines.CoroutineScope

// Runs the compatibility check for the two selected signs and posts the viewer params.
class CompatibilitySelectorViewModelCheckCompatibilityInlinedLetLambda1(
    private val signA: ZodiacSign,
    private val signB: ZodiacSign,
    private val model: CompatibilitySelectorViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * Writing LiveData through value must happen on the main thread, so this has to run in a
     * main-dispatched scope.
     */
    override suspend fun invoke(scope: CoroutineScope) {

        // Set loading state
        model.isLoading.value = true

        // Register compatibility view
        model.registerCompatibilityViewUseCase.execute(Unit)

        // Log compatibility check event
        model.logCompatibilityEventUseCase.execute(
            CompatibilityRepository.LogEvent.CompatibilityChecked(signB, signA)
        )

        // Calculate compatibility percentages
        val percentageResult = model.compatibilityCalculatorUseCase(
            CompatibilityCalculationInput(
                model.resourcesProvider.openRawResource(
                    R.raw.compatibilty_percentage
                ),
                Pair(signB, signA)
            )
        )

        // A failed result and a success with null data both end here, with no event posted.
        if (percentageResult !is Result2.Success || percentageResult.data == null) {
            // Hide loading state
            model.isLoading.value = false
            return
        }

        // If unwrap yields null, the flow stops the same way as a failed calculation.
        val percentage = CoroutineUtils.unwrap(percentageResult) ?: run {
            model.isLoading.value = false
            return
        }

        // Get compatibility text ids
        val compatibilityTextsIdResult =
            model.getCompatibilityTextIdsUseCase(Pair(signB, signA))

        // If the text-id lookup fails, no event is posted, but loading is still cleared below.
        if (compatibilityTextsIdResult is Result2.Success) {
            // Open the compatibility viewer
            val viewerParams = CompatibilityViewerParams(
                signB,
                signA,
                percentage,
                compatibilityTextsIdResult.data,
                model.mySign.value ?: ZodiacSign.LIBRA
            )
            model.viewerParamsEvent.value = Event(viewerParams)
        }

        model.isLoading.value = false
    }
}
