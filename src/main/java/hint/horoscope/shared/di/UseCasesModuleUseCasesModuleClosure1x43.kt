/*
 * Koin factory that builds a HasAnyActiveSubscriptionUseCase from the RevenueCat helper, profile
 * lookup and Recurly subscription check.
 */
package hint.horoscope.shared.di

import hint.horoscope.shared.domain.subscription.HasAnyActiveSubscriptionUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UseCasesModuleUseCasesModuleClosure1x43 : Function2<Scope, DefinitionParameters, HasAnyActiveSubscriptionUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HasAnyActiveSubscriptionUseCase {
        // GetFreemiumLimitUseCase and GetAppReviewFeatureUseCase resolve this use case, so their
        // construction fails if any of these three dependencies cannot be found.
        return HasAnyActiveSubscriptionUseCase(
            revenueCatHelper = scope.get(),
            getProfileUseCase = scope.get(),
            hasActiveRecurlySubscriptionUseCase = scope.get(),
        )
    }
}
