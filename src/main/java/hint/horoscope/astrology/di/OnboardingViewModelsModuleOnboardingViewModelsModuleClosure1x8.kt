/*
 * Koin factory for EmaiEnterViewModel, which resolves the user status and onboarding event logging
 * use cases from the given scope by type on each call.
 */
package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.onboarding.email.EmaiEnterViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x8 :
    (Scope, DefinitionParameters) -> EmaiEnterViewModel {
    override fun invoke(scope: Scope, it: DefinitionParameters): EmaiEnterViewModel =
        EmaiEnterViewModel(
            getUserStatusUseCase = scope.get(),
            logOnboardingEventUseCase = scope.get()
        )
}
