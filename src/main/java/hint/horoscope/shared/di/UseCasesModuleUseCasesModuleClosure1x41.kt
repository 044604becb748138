/*
 * Koin factory that builds a HasActiveRecurlySubscriptionUseCase for the subscription and freemium
 * chat definitions that depend on it.
 */
package hint.horoscope.shared.di

import hint.horoscope.shared.domain.profile.HasActiveRecurlySubscriptionUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UseCasesModuleUseCasesModuleClosure1x41 : Function2<Scope, DefinitionParameters, HasActiveRecurlySubscriptionUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HasActiveRecurlySubscriptionUseCase {
        // Its one constructor dependency is resolved by type, so that type must have a Koin
        // definition.
        return HasActiveRecurlySubscriptionUseCase(scope.get())
    }
}
