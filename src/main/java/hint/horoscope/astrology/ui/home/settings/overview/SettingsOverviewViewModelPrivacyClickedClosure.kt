/*
 * Coroutine body that privacyClicked launches in viewModelScope to log the privacy policy settings
 * event.
 */
package hint.horoscope.astrology.ui.home.settings.overview

import app.usecase.settings.TrackSettingsEventUseCase
import kotlinx.coroutines.CoroutineScope

class SettingsOverviewViewModelPrivacyClickedClosure(
  private val viewModel: SettingsOverviewViewModel
) : suspend (CoroutineScope) -> Unit {
  /**
   * Only logs here, because privacyClicked sets the web view event itself.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.logSettingsEventUseCase.execute(TrackSettingsEventUseCase.SettingsScreen.PrivacyPolicyScreen.INSTANCE)
  }
}
