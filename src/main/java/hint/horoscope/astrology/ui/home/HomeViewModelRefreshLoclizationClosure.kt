/*
 * Reads the current locale and compares it with the one cached on the view model. On a change it
 * stores the new locale and rebuilds language-dependent UI, so calls with an unchanged locale do
 * nothing.
 */
package hint.horoscope.astrology.ui.home

import kotlinx.coroutines.CoroutineScope

class HomeViewModelRefreshLoclizationClosure(
    private val viewModel: HomeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        viewModel.resourcesProvider.getLocale().apply {
            if (viewModel.locale != this) {
                viewModel.locale = this
                viewModel.updateLandDependedUI()
            }
        }
    }
}
