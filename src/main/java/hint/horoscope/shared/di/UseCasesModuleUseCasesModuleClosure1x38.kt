/*
 * Koin factory that builds a RestorePasswordUseCase with one dependency resolved from the scope.
 */
package hint.horoscope.shared.di

import hint.horoscope.shared.domain.login.RestorePasswordUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UseCasesModuleUseCasesModuleClosure1x38 : Function2<Scope, DefinitionParameters, RestorePasswordUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RestorePasswordUseCase {
        // The single get() infers its type from the constructor's only parameter, and the
        // definition parameters stay unused.
        return RestorePasswordUseCase(scope.get())
    }
}
