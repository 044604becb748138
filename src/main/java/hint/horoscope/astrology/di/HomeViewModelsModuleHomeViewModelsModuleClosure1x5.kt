package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.home.settings.manage.ManageAccountViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as a

object HomeViewModelsModuleHomeViewModelsModuleClosure1x5 :
    (Scope, a) -> ManageAccountViewModel {
    override fun invoke(scope: Scope, params: a) =
        ManageAccountViewModel(
            mParticleHelper = scope.get()
        )
}
