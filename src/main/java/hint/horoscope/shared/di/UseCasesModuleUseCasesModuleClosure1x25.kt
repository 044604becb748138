/*
 * Builds JwtTokenUseCase from an MParticleHelper and the Android Application object, both taken
 * from the Koin scope.
 */
package hint.horoscope.shared.di

import app.chat.usecases.JwtTokenUseCase
import hint.horoscope.shared.analitics.MParticleHelper
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class UseCasesModuleUseCasesModuleClosure1x25 : (Scope, DefinitionParameters) -> JwtTokenUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): JwtTokenUseCase {
        val helper = scope.get<MParticleHelper>()
        // androidApplication() throws unless an Android context was supplied when Koin was
        // started.
        val application = scope.androidApplication()
        return JwtTokenUseCase(helper, application)
    }
}
