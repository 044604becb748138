/*
 * Koin factory that builds a SignUpUseCase from one scope-resolved dependency.
 */
package hint.horoscope.shared.di

import hint.horoscope.shared.domain.login.SignUpUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UseCasesModuleUseCasesModuleClosure1x39 : Function2<Scope, DefinitionParameters, SignUpUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SignUpUseCase {
        // The resolved type is whatever SignUpUseCase's constructor declares, and the parameters
        // are ignored.
        return SignUpUseCase(scope.get())
    }
}
