/*
 * Supplies Koin with a CompatibilityTextIdsUseCase built with no arguments, so nothing is resolved
 * from the scope and no lookup can fail here.
 */
package hint.horoscope.shared.di

import app.compatibility.CompatibilityTextIdsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class UseCasesModuleUseCasesModuleClosure1x10 : (Scope, DefinitionParameters) -> CompatibilityTextIdsUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CompatibilityTextIdsUseCase {
        return CompatibilityTextIdsUseCase()
    }
}
