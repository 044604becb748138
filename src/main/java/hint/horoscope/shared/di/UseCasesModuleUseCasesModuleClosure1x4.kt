/*
 * Koin factory that builds a SaveAuthTypeUseCase from one dependency resolved in the scope.
 */
package hint.horoscope.shared.di

import app.usecase.onboarding.SaveAuthTypeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UseCasesModuleUseCasesModuleClosure1x4 : Function2<Scope, DefinitionParameters, SaveAuthTypeUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SaveAuthTypeUseCase {
        // If there is no definition for the constructor's parameter type, get() throws here.
        return SaveAuthTypeUseCase(scope.get())
    }
}
