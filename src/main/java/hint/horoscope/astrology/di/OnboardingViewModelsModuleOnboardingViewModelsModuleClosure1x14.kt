/*
 * Creates a ResultViewModel with no dependencies taken from the Koin scope.
 */
package hint.horoscope.astrology.di

import app.ui.onboarding.result.ResultViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x14 :
    (Scope, DefinitionParameters) -> ResultViewModel {
    /**
     * Both arguments go unused; each call builds a new view model with its no-argument
     * constructor.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): ResultViewModel =
        ResultViewModel()
}
