/*
 * Logs a settings view event on creation, exposes the profile's full name, and logs an event for
 * each EULA, help or privacy tap. EULA and privacy taps also post web view startup events.
 */
package hint.horoscope.astrology.ui.home.settings.overview

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.livedata.event.Event
import app.usecase.settings.TrackSettingsEventUseCase
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModel
import hint.horoscope.model.profile.Profile
import kotlinx.coroutines.launch

class SettingsOverviewViewModel(
  val logSettingsEventUseCase: TrackSettingsEventUseCase,
  profile: LiveData<Profile>
) : BaseViewModel() {

  init {
    // Runs once per instance, so the view event is logged when the view model is created.
    viewModelScope.launch {
      logSettingsEventUseCase.execute(TrackSettingsEventUseCase.SettingsScreen.SettingsViewScreen.INSTANCE)
    }
  }

  /**
   * Updates whenever the profile emits, joining name and surname with a space.
   */
  val fullName: LiveData<String> = profile.map(ProfileNameMapper()::apply)

  // The EULA and the privacy notice open as the onboarding shows them
  fun eulaClicked() {
    viewModelScope.launch(block = SettingsOverviewViewModelEulaClickedClosure(this))
    // Posted right after the log coroutine is launched, without waiting for it to finish.
    webViewStartupEvent.value = Event(WebViewStartupData(OnboardingViewModel.EULA_URL, "EULA", true, false))
  }

  fun helpClicked() {
    // Help only logs its event and posts no startup event.
    viewModelScope.launch(block = SettingsOverviewViewModelHelpClickedClosure(this))
  }

  fun privacyClicked() {
    viewModelScope.launch(block = SettingsOverviewViewModelPrivacyClickedClosure(this))
    webViewStartupEvent.value = Event(WebViewStartupData(OnboardingViewModel.PRIVACY_NOTICE_URL, "Privacy Notice", true, false))
  }

}
