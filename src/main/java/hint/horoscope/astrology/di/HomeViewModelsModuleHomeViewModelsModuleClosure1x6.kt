package hint.horoscope.astrology.di

import app.profile.edit.EditAccountViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as a

object HomeViewModelsModuleHomeViewModelsModuleClosure1x6 : (Scope, a) -> EditAccountViewModel {
    override fun invoke(scope: Scope, params: a) = EditAccountViewModel(
        params.component1()
    )
}
