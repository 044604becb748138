/*
 * Koin factory that builds a GetSubscriptionStatusUseCase from one dependency resolved in the
 * scope.
 */
package hint.horoscope.shared.di

import app.usecase.profile.GetSubscriptionStatusUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UseCasesModuleUseCasesModuleClosure1x44 : Function2<Scope, DefinitionParameters, GetSubscriptionStatusUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSubscriptionStatusUseCase {
        // The argument's type comes from the constructor parameter, and the definition parameters
        // are unused.
        return GetSubscriptionStatusUseCase(scope.get())
    }
}
