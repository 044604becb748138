/*
 * Creates GenderViewModel and hands it the GetProfileUseCase bound in the Koin scope.
 */
package hint.horoscope.astrology.di

import app.usecase.profile.GetProfileUseCase
import hint.horoscope.astrology.ui.onboarding.gender.GenderViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x11 :
    (Scope, DefinitionParameters) -> GenderViewModel {
    /**
     * The definition parameters are not read, so callers can request this view model without
     * passing any.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): GenderViewModel =
        GenderViewModel(getProfileUseCase = scope.get<GetProfileUseCase>())
}
