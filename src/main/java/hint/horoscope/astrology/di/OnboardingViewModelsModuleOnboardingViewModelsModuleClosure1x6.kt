/*
 * Koin factory for the date-of-birth view model, which resolves its profile use case from the
 * given scope by type each time it is invoked.
 */
package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.onboarding.dateofbirth.DateOfBirthViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x6 :
    (Scope, DefinitionParameters) -> DateOfBirthViewModel {
    override fun invoke(scope: Scope, it: DefinitionParameters): DateOfBirthViewModel =
        DateOfBirthViewModel(getProfileUseCase = scope.get())
}
