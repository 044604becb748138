/*
 * Creates AuthMethodSelectorViewModel, taking only the onboarding event logger from the Koin
 * scope.
 */
package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.onboarding.authmethod.AuthMethodSelectorViewModel
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Being internal, this object can be used as a definition only within its Kotlin module, and the
 * injection parameters are ignored.
 */
internal object OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x4 :
    (Scope, DefinitionParameters) -> AuthMethodSelectorViewModel {
    override fun invoke(scope: Scope, it: DefinitionParameters): AuthMethodSelectorViewModel =
        AuthMethodSelectorViewModel(logOnboardingEventUseCase = scope.get<LogOnboardingEventUseCase>())
}
