/*
 * Koin definition that creates a CompatibilityCalculatorUseCase with no constructor arguments, so
 * nothing is resolved from the scope.
 */
package hint.horoscope.shared.di

import app.compatibility.CompatibilityCalculatorUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val UseCasesModuleUseCasesModuleClosure1x9: (Scope, DefinitionParameters) -> CompatibilityCalculatorUseCase = {
    scope, params ->
    CompatibilityCalculatorUseCase()
}
