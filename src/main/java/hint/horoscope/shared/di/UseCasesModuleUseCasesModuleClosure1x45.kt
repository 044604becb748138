/*
 * Koin factory that builds a GetAppReviewFeatureUseCase from the Optimizely helper, the mParticle
 * helper and the subscription check.
 */
package hint.horoscope.shared.di

import hint.horoscope.shared.domain.apprating.GetAppReviewFeatureUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UseCasesModuleUseCasesModuleClosure1x45 : Function2<Scope, DefinitionParameters, GetAppReviewFeatureUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAppReviewFeatureUseCase {
        // Resolving hasAnyActiveSubscriptionUseCase also pulls in that use case's own three
        // dependencies through its factory.
        return GetAppReviewFeatureUseCase(
            optimizelyHelper = scope.get(),
            mParticleHelper = scope.get(),
            hasAnyActiveSubscriptionUseCase = scope.get()
        )
    }
}
