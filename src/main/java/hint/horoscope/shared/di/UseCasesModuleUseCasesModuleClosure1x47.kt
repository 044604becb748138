/*
 * Koin factory that builds a LoadAttributesAndMergeProfileUseCase from a user attributes fetcher,
 * a profile merger and the mParticle helper.
 */
package hint.horoscope.shared.di

import hint.horoscope.shared.domain.profile.LoadAttributesAndMergeProfileUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UseCasesModuleUseCasesModuleClosure1x47 : Function2<Scope, DefinitionParameters, LoadAttributesAndMergeProfileUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoadAttributesAndMergeProfileUseCase {
        // Named arguments tie each scope.get() to its parameter, and a missing definition for any
        // of the three makes construction throw.
        return LoadAttributesAndMergeProfileUseCase(
            getUserAttributesUseCase = scope.get(),
            mergeProfileWithLocalProfileUseCase = scope.get(),
            mParticleHelper = scope.get()
        )
    }
}
