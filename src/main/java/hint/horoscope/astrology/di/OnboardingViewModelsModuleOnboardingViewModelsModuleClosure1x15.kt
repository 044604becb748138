/*
 * Creates ProfileCreatingViewModel through its no-argument constructor, drawing nothing from the
 * Koin scope.
 */
package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.onboarding.profilecreating.ProfileCreatingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x15 :
    (Scope, DefinitionParameters) -> ProfileCreatingViewModel {
    /**
     * Scope and parameters are ignored, so a new instance is returned whatever the caller passes.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): ProfileCreatingViewModel =
        ProfileCreatingViewModel()
}
