/*
 * Creates PagerViewModel with no constructor arguments, ignoring both the scope and any parameters
 * passed with the request.
 */
package hint.horoscope.astrology.di

import home.you.pager.PagerViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object HomeViewModelsModuleHomeViewModelsModuleClosure1x10 : (Scope, DefinitionParameters) -> PagerViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = PagerViewModel()
}
