/*
 * Koin factory that builds a FreemiumStatisticsSaveUseCase and leaves the definition parameters
 * unused.
 */
package hint.horoscope.shared.di

import app.freemium.usecases.FreemiumStatisticsSaveUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UseCasesModuleUseCasesModuleClosure1x31 : Function2<Scope, DefinitionParameters, FreemiumStatisticsSaveUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FreemiumStatisticsSaveUseCase {
        // Both arguments come from scope.get(), and each one infers its type from the constructor
        // parameter in the same position.
        return FreemiumStatisticsSaveUseCase(
            scope.get(),
            scope.get()
        )
    }
}
