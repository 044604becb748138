package hint.horoscope.astrology.ui.home

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that sends the survey through the home view model's use case.
 */
class HomeViewModelSendSurveyClosure(
    private val homeViewModel: HomeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Unit is the only argument, so the use case gets no survey data from here.
        homeViewModel.sendSurveyUseCase(Unit)
    }
}
