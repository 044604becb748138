/*
 * Builds OnboardingViewModel from ten dependencies resolved from the Koin scope. They cover
 * profile save, load and attribute merge, onboarding state read and write, auth-type saving, event
 * logging, GMT birth date lookup and active-subscription checks.
 */
package hint.horoscope.astrology.di

import app.usecase.onboarding.SaveAuthTypeUseCase
import app.usecase.onboarding.SaveOnboardingStateUseCase
import app.usecase.profile.GetProfileUseCase
import app.usecase.profile.SaveProfileUseCase
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModel
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase
import hint.horoscope.shared.domain.profile.GetGmtDateOfBirthUseCase
import hint.horoscope.shared.domain.profile.LoadAttributesAndMergeProfileUseCase
import hint.horoscope.shared.domain.subscription.HasAnyActiveSubscriptionUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Used as a viewModel definition in OnboardingViewModelsModule, Koin invokes it each time a new
 * OnboardingViewModel is needed.
 */
object OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x3 :
    (Scope, DefinitionParameters) -> OnboardingViewModel {
    /**
     * Several argument names differ from their types, such as particleHelper for MParticleHelper
     * and changeOnboardingStateActionUseCase for SaveOnboardingStateUseCase, so check bindings by
     * type. The definition parameters are not read.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): OnboardingViewModel =
        OnboardingViewModel(
            saveProfileUseCase = scope.get<SaveProfileUseCase>(),
            getProfileUseCase = scope.get<GetProfileUseCase>(),
            particleHelper = scope.get<MParticleHelper>(),
            changeOnboardingStateActionUseCase = scope.get<SaveOnboardingStateUseCase>(),
            getOnboardingStateUseCase = scope.get<GetOnboardingStateUseCase>(),
            saveSelectedAuthTypeUseCase = scope.get<SaveAuthTypeUseCase>(),
            logOnboardingEventUseCase = scope.get<LogOnboardingEventUseCase>(),
            getGmtDateOfBirthUseCase = scope.get<GetGmtDateOfBirthUseCase>(),
            hasAnyActiveSubscriptionUseCase = scope.get<HasAnyActiveSubscriptionUseCase>(),
            loadAttributesAndMergeProfileUseCase = scope.get<LoadAttributesAndMergeProfileUseCase>()
        )
}
