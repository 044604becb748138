/*
 * Koin factory that builds a FreemiumVariationsUseCase from the scope and ignores the definition
 * parameters.
 */
package hint.horoscope.shared.di

import app.freemium.usecases.FreemiumVariationsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UseCasesModuleUseCasesModuleClosure1x30 : Function2<Scope, DefinitionParameters, FreemiumVariationsUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FreemiumVariationsUseCase {
        // Each scope.get() takes its type from the matching constructor parameter, and it throws
        // if Koin has no definition for that type.
        return FreemiumVariationsUseCase(
            scope.get(),
            scope.get()
        )
    }
}
