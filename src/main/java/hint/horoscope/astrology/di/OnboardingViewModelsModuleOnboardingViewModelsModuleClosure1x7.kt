/*
 * Koin factory for the time-of-birth view model, which resolves its profile use case from the
 * given scope by type each time it is invoked.
 */
package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.onboarding.timeofbirth.TimeOfBirthViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x7 :
    (Scope, DefinitionParameters) -> TimeOfBirthViewModel {
    override fun invoke(scope: Scope, it: DefinitionParameters): TimeOfBirthViewModel =
        TimeOfBirthViewModel(getProfileUseCase = scope.get())
}
