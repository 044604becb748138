/*
 * Creates a LoginResultViewModel, which needs nothing from the Koin scope.
 */
package hint.horoscope.astrology.di

import app.ui.onboarding.login.LoginResultViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x13 :
    (Scope, DefinitionParameters) -> LoginResultViewModel {
    /**
     * Neither the scope nor the parameters are used, and every request returns a fresh instance.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): LoginResultViewModel =
        LoginResultViewModel()
}
