/*
 * Koin factory that builds a GetFreemiumLimitUseCase from statistics, options and
 * subscription-check use cases resolved in the scope.
 */
package hint.horoscope.shared.di

import hint.horoscope.shared.domain.freemium.GetFreemiumLimitUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UseCasesModuleUseCasesModuleClosure1x34 : Function2<Scope, DefinitionParameters, GetFreemiumLimitUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetFreemiumLimitUseCase {
        // Resolving hasAnyActiveSubscriptionUseCase runs its own factory, so the definitions for
        // revenueCatHelper, profile and Recurly subscription must be registered too.
        return GetFreemiumLimitUseCase(
            getFreemiumStatisticsUseCase = scope.get(),
            getFreemiumOptionsUseCase = scope.get(),
            hasAnyActiveSubscriptionUseCase = scope.get(),
        )
    }
}
