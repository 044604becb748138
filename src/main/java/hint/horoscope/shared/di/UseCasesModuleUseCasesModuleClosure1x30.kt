package hint.horoscope.shared.di

import app.freemium.usecases.FreemiumVariationsUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UseCasesModuleUseCasesModuleClosure1x30 : Function2<Scope, DefinitionParameters, FreemiumVariationsUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FreemiumVariationsUseCase {
        return FreemiumVariationsUseCase(
            optimizelyHelper = scope.get(),
            mParticleHelper = scope.get()
        )
    }
}
