/*
 * Koin factory that builds a RegisterCompatibilityViewUseCase from the freemium statistics getter
 * and saver resolved in the scope.
 */
package hint.horoscope.shared.di

import hint.horoscope.shared.domain.freemium.RegisterCompatibilityViewUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UseCasesModuleUseCasesModuleClosure1x36 : Function2<Scope, DefinitionParameters, RegisterCompatibilityViewUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RegisterCompatibilityViewUseCase {
        // The wiring matches the horoscope and planet view registrations, and the definition
        // parameters are never read.
        return RegisterCompatibilityViewUseCase(
            getFreemiumStatisticsUseCase = scope.get(),
            saveFreemiumStatisticsUseCase = scope.get(),
        )
    }
}
