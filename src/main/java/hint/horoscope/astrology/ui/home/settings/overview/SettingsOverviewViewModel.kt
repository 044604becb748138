package hint.horoscope.astrology.ui.home.settings.overview

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import app.usecase.settings.TrackSettingsEventUseCase
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.model.profile.Profile
import kotlinx.coroutines.launch

class SettingsOverviewViewModel(
  val logSettingsEventUseCase: TrackSettingsEventUseCase,
  profile: LiveData<Profile>
) : BaseViewModel() {

  init {
    viewModelScope.launch {
      logSettingsEventUseCase.execute(TrackSettingsEventUseCase.SettingsScreen.SettingsViewScreen.instance)
    }
  }

  val fullName: LiveData<String> = Transformations.map(profile, ProfileNameMapper())

}
