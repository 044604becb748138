/*
 * Koin factory that builds a RegisterPlanetViewUseCase by pairing the statistics getter with the
 * statistics saver.
 */
package hint.horoscope.shared.di

import hint.horoscope.shared.domain.freemium.RegisterPlanetViewUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UseCasesModuleUseCasesModuleClosure1x37 : Function2<Scope, DefinitionParameters, RegisterPlanetViewUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RegisterPlanetViewUseCase {
        // If Koin cannot resolve either statistics use case, get() throws and no
        // RegisterPlanetViewUseCase is created.
        return RegisterPlanetViewUseCase(
            getFreemiumStatisticsUseCase = scope.get(),
            saveFreemiumStatisticsUseCase = scope.get(),
        )
    }
}
