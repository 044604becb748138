/*
 * Koin factory for the name-entry view model; each call resolves the three use cases from the
 * given scope by their declared types.
 */
package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.onboarding.name.NameEnterViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x5 :
    (Scope, DefinitionParameters) -> NameEnterViewModel {
    /**
     * Named arguments keep this wiring right if the constructor's parameter order changes.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): NameEnterViewModel =
        NameEnterViewModel(
            getSelectedAuthTypeUseCase = scope.get(),
            getProfileUseCase = scope.get(),
            saveProfileUseCase = scope.get()
        )
}
