/*
 * Koin factory that builds a LogSubscriptionEventUseCase from one dependency resolved in the
 * scope.
 */
package hint.horoscope.shared.di

import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UseCasesModuleUseCasesModuleClosure1x46 : Function2<Scope, DefinitionParameters, LogSubscriptionEventUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LogSubscriptionEventUseCase {
        // The single get() infers its type from the constructor, and if no definition exists for
        // that type, the call throws.
        return LogSubscriptionEventUseCase(scope.get())
    }
}
