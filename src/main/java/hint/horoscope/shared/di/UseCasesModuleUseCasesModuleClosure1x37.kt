package hint.horoscope.shared.di

import hint.horoscope.shared.domain.freemium.RegisterPlanetViewUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UseCasesModuleUseCasesModuleClosure1x37 : Function2<Scope, DefinitionParameters, RegisterPlanetViewUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RegisterPlanetViewUseCase {
        return RegisterPlanetViewUseCase(
            statisticsUseCase = scope.get(),
            saveUseCase = scope.get(),
        )
    }
}
