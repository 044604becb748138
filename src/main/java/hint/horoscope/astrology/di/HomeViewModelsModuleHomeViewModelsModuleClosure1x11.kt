/*
 * Creates SeeAllViewModel from the first request parameter alone; nothing is fetched from the Koin
 * scope, so the caller must supply that value.
 */
package hint.horoscope.astrology.di

import home.you.seeall.SeeAllViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object HomeViewModelsModuleHomeViewModelsModuleClosure1x11 : (Scope, DefinitionParameters) -> SeeAllViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) = SeeAllViewModel(
        params.component1()
    )
}
