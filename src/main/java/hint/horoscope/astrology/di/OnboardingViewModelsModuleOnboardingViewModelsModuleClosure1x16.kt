/*
 * Builds BaseSubscriptionViewModel from two kinds of input. Four billing and subscription
 * dependencies come from the Koin scope, and the SubscriptionFragmentArgs must be supplied by
 * whoever requests the view model.
 */
package hint.horoscope.astrology.di

import app.subscription.args.SubscriptionFragmentArgs
import app.freemium.usecases.FreemiumVariationsUseCase
import hint.horoscope.astrology.ui.onboarding.subscription.BaseSubscriptionViewModel
import hint.horoscope.shared.billing.RevenueCatHelper
import hint.horoscope.shared.domain.subscription.HasAnyActiveSubscriptionUseCase
import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x16 :
    (Scope, DefinitionParameters) -> BaseSubscriptionViewModel {
    /**
     * The destructuring below reads the first injection parameter as SubscriptionFragmentArgs, so
     * callers must pass it, for example with parametersOf(args). If they pass no parameter or one
     * of another type, creation fails.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): BaseSubscriptionViewModel {
        // the first injection parameter carries the subscription screen arguments
        val (subscriptionViews: SubscriptionFragmentArgs) = params
        // The args are read before any scope lookup, and the four scope.get calls then resolve the
        // remaining bindings at creation time.
        return BaseSubscriptionViewModel(
            revenueCatHelper = scope.get<RevenueCatHelper>(),
            getFreemiumOptionsUseCase = scope.get<FreemiumVariationsUseCase>(),
            hasAnyActiveSubscriptionUseCase = scope.get<HasAnyActiveSubscriptionUseCase>(),
            logSubscriptionEventUseCase = scope.get<LogSubscriptionEventUseCase>(),
            subscriptionArgs = subscriptionViews
        )
    }
}
