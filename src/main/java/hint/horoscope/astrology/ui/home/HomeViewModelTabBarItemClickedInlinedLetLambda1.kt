package hint.horoscope.astrology.ui.home

import app.analytics.general.GeneralAnalyticsUseCase.GeneralEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body started on a tab bar click that logs the rating called event.
 */
class HomeViewModelTabBarItemClickedInlinedLetLambda1(
    private val homeViewModel: HomeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Logs one fixed event value; nothing about which tab was clicked reaches the analytics
        // call.
        homeViewModel.logGeneralEventUseCase(GeneralEvent.RatingCalledEvent.instance)
    }
}
