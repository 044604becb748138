/*
 * Koin factory for the password-install view model, which resolves its four use cases (auth type
 * saving, profile, sign-up and event logging) from the given scope by type on each call.
 */
package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.onboarding.password.install.PasswordInstallViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x9 :
    (Scope, DefinitionParameters) -> PasswordInstallViewModel {
    override fun invoke(scope: Scope, it: DefinitionParameters): PasswordInstallViewModel =
        PasswordInstallViewModel(
            saveSelectedAuthTypeUseCase = scope.get(),
            getProfileUseCase = scope.get(),
            signUpUseCase = scope.get(),
            logOnboardingEventUseCase = scope.get()
        )
}
