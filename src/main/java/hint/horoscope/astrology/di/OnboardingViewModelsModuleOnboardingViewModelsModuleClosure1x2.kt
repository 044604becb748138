/*
 * Assembles LauncherViewModel from ten scope-resolved collaborators. These cover onboarding state
 * read and write, subscription and freemium checks, the Optimizely and MParticle helpers,
 * onboarding and general event logging, RevenueCatHelper and a DeferredStringResolver.
 */
package hint.horoscope.astrology.di

import app.analytics.general.GeneralAnalyticsUseCase
import app.freemium.usecases.FreemiumVariationsUseCase
import app.usecase.onboarding.SaveOnboardingStateUseCase
import app.ui.resources.DeferredStringResolver
import hint.horoscope.astrology.ui.splash.LauncherViewModel
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.analitics.OptimizelyHelper
import hint.horoscope.shared.billing.RevenueCatHelper
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase
import hint.horoscope.shared.domain.subscription.HasAnyActiveSubscriptionUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * As a Kotlin object, this single stateless instance serves every LauncherViewModel creation.
 */
object OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x2 :
    (Scope, DefinitionParameters) -> LauncherViewModel {
    /**
     * All ten dependencies are looked up on every call, so each must be bound in a module loaded
     * into the same Koin application. Several constructor names differ from the injected types,
     * for example localizationHelper receives the DeferredStringResolver, so match by type when
     * changing bindings. The injection parameters are not read.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): LauncherViewModel =
        LauncherViewModel(
            changeOnboardingStateActionUseCase = scope.get<SaveOnboardingStateUseCase>(),
            getOnboardingStateUseCase = scope.get<GetOnboardingStateUseCase>(),
            revenueCatHelper = scope.get<RevenueCatHelper>(),
            getFreemiumOptionsUseCase = scope.get<FreemiumVariationsUseCase>(),
            hasAnyActiveSubscriptionUseCase = scope.get<HasAnyActiveSubscriptionUseCase>(),
            optimizelyHelper = scope.get<OptimizelyHelper>(),
            logOnboardingEventUseCase = scope.get<LogOnboardingEventUseCase>(),
            logGeneralEventUseCase = scope.get<GeneralAnalyticsUseCase>(),
            mParticleHelper = scope.get<MParticleHelper>(),
            localizationHelper = scope.get<DeferredStringResolver>()
        )
}
