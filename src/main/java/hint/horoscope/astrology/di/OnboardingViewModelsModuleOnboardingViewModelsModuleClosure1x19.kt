/*
 * Creates PopupSubscriptionViewModel and hands it SaveOnboardingStateUseCase from the Koin scope
 * under the name changeOnboardingStateActionUseCase.
 */
package hint.horoscope.astrology.di

import app.usecase.onboarding.SaveOnboardingStateUseCase
import hint.horoscope.astrology.ui.onboarding.subscription.popup.PopupSubscriptionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x19 :
    (Scope, DefinitionParameters) -> PopupSubscriptionViewModel {
    /**
     * Takes no injection parameters, and each request builds a new instance.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): PopupSubscriptionViewModel =
        PopupSubscriptionViewModel(changeOnboardingStateActionUseCase = scope.get<SaveOnboardingStateUseCase>())
}
