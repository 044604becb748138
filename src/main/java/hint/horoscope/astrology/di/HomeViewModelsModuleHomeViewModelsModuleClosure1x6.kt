/*
 * Creates EditAccountViewModel from the first request parameter only, passed positionally, so its
 * type must match the constructor's first argument.
 */
package hint.horoscope.astrology.di

import app.profile.edit.EditAccountViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object HomeViewModelsModuleHomeViewModelsModuleClosure1x6 : (Scope, DefinitionParameters) -> EditAccountViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = EditAccountViewModel(
        params.component1()
    )
}
