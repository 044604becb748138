/*
 * Koin factory that builds an AuthUseCase with one dependency taken from the scope.
 */
package hint.horoscope.shared.di

import hint.horoscope.shared.domain.login.AuthUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UseCasesModuleUseCasesModuleClosure1x40 : Function2<Scope, DefinitionParameters, AuthUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthUseCase {
        // The single get() infers its type from AuthUseCase's constructor, and the definition
        // parameters are never read.
        return AuthUseCase(scope.get())
    }
}
