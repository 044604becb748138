/*
 * Koin factory that builds a FreemiumStatisticsUseCase from two dependencies resolved in the
 * scope, and ignores the parameters.
 */
package hint.horoscope.shared.di

import app.freemium.usecases.FreemiumStatisticsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UseCasesModuleUseCasesModuleClosure1x32 : Function2<Scope, DefinitionParameters, FreemiumStatisticsUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FreemiumStatisticsUseCase {
        // The order of the arguments does not matter to Koin, because each get() infers its type
        // from the parameter it fills.
        return FreemiumStatisticsUseCase(
            scope.get(),
            scope.get()
        )
    }
}
