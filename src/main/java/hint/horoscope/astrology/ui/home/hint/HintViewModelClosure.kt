package hint.horoscope.astrology.ui.home.hint

import app.livedata.event.dataOrNull
import app.freemium.usecases.FreemiumAnalyticsUseCase
import app.freemium.usecases.FreemiumVariationsUseCase
import app.livedata.event.Result2
import kotlinx.coroutines.CoroutineScope

/**
 * Initial load of [HintViewModel]: shows the You icon when the You tab is not available,
 * shows the CTA banner to users without an active subscription when the freemium options
 * enable it, then collects the profile flow.
 */
class HintViewModelClosure(
        internal val model: HintViewModel,
        private val freemiumVariationsUseCase: FreemiumVariationsUseCase
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (val availabilityResult = model.youAvailibilityUseCase(Unit)) {
            is Result2.Success -> {
                // The icon shows only when the You tab is unavailable; an error leaves it
                // unchanged.
                model.youIconVisible.value = !availabilityResult.data
            }
            is Result2.Error -> {
            }
        }

        when (val variationsResult = freemiumVariationsUseCase(Unit)) {
            is Result2.Success -> {
                val freemiumOptions = variationsResult.data
                // A failed subscription check counts as no subscription, so the banner may still
                // show.
                val hasAnySub = model.hasAnyActiveSubscriptionUseCase(Unit).dataOrNull() == true
                if (hasAnySub) {
                    model.ctaBannerVisible.postValue(false)
                } else {
                    // Null freemium options mean no banner.
                    val ctaHintEnabled = freemiumOptions?.ctaBanner ?: false
                    if (ctaHintEnabled) {
                        model.logFreemiumEventUseCase.execute(FreemiumAnalyticsUseCase.FreemiumEvent.BannerViewedEvent.INSTANCE)
                    }
                    model.ctaBannerVisible.postValue(ctaHintEnabled)
                }
            }

            is Result2.Error -> { }
        }

        // Collecting suspends until the profile flow completes, so this must stay the last step.
        model.observeProfileUseCase(Unit).collect(HintViewModelInvokeSuspendInlinedCollectClosure1x1(this))
    }
}
