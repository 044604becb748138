package hint.horoscope.astrology.di

import app.profile.edit.EditAccountViewModel
import org.koin.core.scope.Scope
import t.b.c.i.a

object HomeViewModelsModuleHomeViewModelsModuleClosure1x6 : (Scope, a) -> EditAccountViewModel {
    override fun invoke(scope: Scope, params: a) = EditAccountViewModel(
        result = params.component1()
    )
}
