package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.home.settings.overview.SettingsOverviewViewModel
import org.koin.core.scope.Scope
import t.b.c.i.a

object HomeViewModelsModuleHomeViewModelsModuleClosure1x3 :
    (Scope, a) -> SettingsOverviewViewModel {
    override fun invoke(scope: Scope, params: a) = SettingsOverviewViewModel(
        result = params.component1(),
        trackSettingsEventUseCase = scope.get()
    )
}
