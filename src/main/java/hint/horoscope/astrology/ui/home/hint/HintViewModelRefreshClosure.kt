package hint.horoscope.astrology.ui.home.hint

import app.livedata.event.dataOrNull
import kotlinx.coroutines.CoroutineScope

/**
 * Hides the CTA banner once a subscription is active and reloads the horoscopes
 * when the locale has changed.
 */
class HintViewModelRefreshClosure(
        private val model: HintViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A failed check counts as no subscription and leaves the banner as it is.
        val hasAnySub = model.hasAnyActiveSubscriptionUseCase(Unit).dataOrNull() == true
        if (model.ctaBannerVisibleData.value == true && hasAnySub) {
            model.ctaBannerVisible.value = false
        }
        val currentLocale = model.resourcesProvider.getLocale()
        // Storing the new locale first means the next refresh reloads only if the locale changes
        // again.
        if (model.locale != currentLocale) {
            model.locale = currentLocale
            model.updateHoroscopes()
        }
    }
}
