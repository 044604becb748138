/*
 * Suspend block that logs the settings-details event through the view model's tracking use case;
 * openAccountEditor launches it and it ignores the scope argument.
 */
package hint.horoscope.astrology.ui.home.settings

import app.usecase.settings.TrackSettingsEventUseCase
import kotlinx.coroutines.CoroutineScope

class SettingsViewModelOpenAccountEditorClosure(
    private val viewModel: SettingsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.logSettingsEventUseCase.execute(TrackSettingsEventUseCase.SettingsScreen.SettingsDetailsScreen.INSTANCE)
    }
}
