/*
 * Koin factory that builds a GetAstroCoachUseCase from three dependencies resolved in the scope.
 */
package hint.horoscope.shared.di

import hint.horoscope.shared.domain.you.GetAstroCoachUseCase

object UseCasesModuleUseCasesModuleClosure1x42 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, GetAstroCoachUseCase> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): GetAstroCoachUseCase {
        // Each positional get() infers its own type from the constructor parameter it fills.
        return GetAstroCoachUseCase(scope.get(), scope.get(), scope.get())
    }
}
