/*
 * Builds ManageAccountViewModel with a single dependency, mParticleHelper, resolved from the Koin
 * scope; any parameters passed with the request are ignored.
 */
package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.home.settings.manage.ManageAccountViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object HomeViewModelsModuleHomeViewModelsModuleClosure1x5 :
    (Scope, DefinitionParameters) -> ManageAccountViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        ManageAccountViewModel(
            mParticleHelper = scope.get()
        )
}
