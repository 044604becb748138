/*
 * Koin factory that builds a RegisterHoroscopeViewUseCase by pairing the freemium statistics
 * reader with the statistics saver.
 */
package hint.horoscope.shared.di

import hint.horoscope.shared.domain.freemium.RegisterHoroscopeViewUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UseCasesModuleUseCasesModuleClosure1x33 : Function2<Scope, DefinitionParameters, RegisterHoroscopeViewUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RegisterHoroscopeViewUseCase {
        // Named arguments bind each scope.get() to its parameter, so its type is resolved from
        // that parameter's declared type.
        return RegisterHoroscopeViewUseCase(
            getFreemiumStatisticsUseCase = scope.get(),
            saveFreemiumStatisticsUseCase = scope.get(),
        )
    }
}
