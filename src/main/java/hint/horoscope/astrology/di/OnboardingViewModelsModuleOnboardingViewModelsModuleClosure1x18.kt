/*
 * Creates CompatibilityViewerViewModel from CompatibilityViewerParams supplied by the caller, plus
 * a freemium limit use case and the CompatibilityRepository taken from the Koin scope.
 */
package hint.horoscope.astrology.di

import app.compatibility.CompatibilityRepository
import hint.horoscope.astrology.ui.home.compatibility.viewer.CompatibilityViewerParams
import hint.horoscope.astrology.ui.home.compatibility.viewer.CompatibilityViewerViewModel
import hint.horoscope.shared.domain.freemium.GetFreemiumLimitUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x18 :
    (Scope, DefinitionParameters) -> CompatibilityViewerViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): CompatibilityViewerViewModel {
        // The first injection parameter must be a CompatibilityViewerParams passed by whoever
        // requests this view model. It is read before the scope lookups, and a missing or mistyped
        // value fails creation.
        val (compatibilityViewerParams: CompatibilityViewerParams) = params
        return CompatibilityViewerViewModel(
            params = compatibilityViewerParams,
            getFreemiumLimitUseCase = scope.get<GetFreemiumLimitUseCase>(),
            logCompatibilityEventUseCase = scope.get<CompatibilityRepository>()
        )
    }
}
