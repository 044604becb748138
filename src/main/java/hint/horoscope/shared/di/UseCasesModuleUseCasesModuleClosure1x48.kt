/*
 * Koin factory that builds a GeneralAnalyticsUseCase from one dependency resolved in the scope.
 */
package hint.horoscope.shared.di

import app.analytics.general.GeneralAnalyticsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UseCasesModuleUseCasesModuleClosure1x48 : Function2<Scope, DefinitionParameters, GeneralAnalyticsUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GeneralAnalyticsUseCase {
        // The dependency's type comes from the constructor's only parameter, and the definition
        // parameters are ignored.
        return GeneralAnalyticsUseCase(
            scope.get()
        )
    }
}
