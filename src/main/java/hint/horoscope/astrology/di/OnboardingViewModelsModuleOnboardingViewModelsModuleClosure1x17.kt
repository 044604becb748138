/*
 * Creates PasswordEnterViewModel, wiring in five use cases from the Koin scope: auth-type saving,
 * profile loading, password restoring, authentication and onboarding event logging.
 */
package hint.horoscope.astrology.di

import app.usecase.onboarding.SaveAuthTypeUseCase
import app.usecase.profile.GetProfileUseCase
import hint.horoscope.astrology.ui.onboarding.password.enter.PasswordEnterViewModel
import hint.horoscope.shared.domain.login.AuthUseCase
import hint.horoscope.shared.domain.login.RestorePasswordUseCase
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * This is registered through viewModel in OnboardingViewModelsModule and reads no injection
 * parameters, so it can be requested without any.
 */
object OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x17 :
    (Scope, DefinitionParameters) -> PasswordEnterViewModel {
    /**
     * Each scope.get resolves its binding at call time, so a missing one fails only this view
     * model's creation.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): PasswordEnterViewModel =
        PasswordEnterViewModel(
            saveSelectedAuthTypeUseCase = scope.get<SaveAuthTypeUseCase>(),
            getProfileUseCase = scope.get<GetProfileUseCase>(),
            restorePasswordUseCase = scope.get<RestorePasswordUseCase>(),
            authUseCase = scope.get<AuthUseCase>(),
            logOnboardingEventUseCase = scope.get<LogOnboardingEventUseCase>()
        )
}
