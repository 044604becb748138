/*
 * Creates GetUserStatusUseCase for Koin from the LoginApi in the current scope, the only
 * definition in this package built on LoginApi rather than HintApi.
 */
package hint.horoscope.shared.di

import app.network.login.LoginApi
import hint.horoscope.shared.domain.login.GetUserStatusUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class UseCasesModuleUseCasesModuleClosure1x26 : (Scope, DefinitionParameters) -> GetUserStatusUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetUserStatusUseCase {
        return GetUserStatusUseCase(scope.get<LoginApi>())
    }
}
