/*
 * Koin factory that builds a GetFreemiumChatUseCase from the RevenueCat helper, profile lookup and
 * Recurly subscription check.
 */
package hint.horoscope.shared.di

import hint.horoscope.shared.domain.freemium.GetFreemiumChatUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UseCasesModuleUseCasesModuleClosure1x35 : Function2<Scope, DefinitionParameters, GetFreemiumChatUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetFreemiumChatUseCase {
        // The same three dependencies are passed to HasAnyActiveSubscriptionUseCase, so a change
        // to one affects both definitions.
        return GetFreemiumChatUseCase(
            revenueCatHelper = scope.get(),
            getProfileUseCase = scope.get(),
            hasActiveRecurlySubscriptionUseCase = scope.get(),
        )
    }
}
