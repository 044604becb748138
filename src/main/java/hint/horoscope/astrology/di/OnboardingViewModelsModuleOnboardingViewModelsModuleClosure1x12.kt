/*
 * Creates RelationshipViewModel with the GetProfileUseCase resolved from the Koin scope.
 */
package hint.horoscope.astrology.di

import app.usecase.profile.GetProfileUseCase
import hint.horoscope.astrology.ui.onboarding.relationship.RelationshipViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OnboardingViewModelsModuleOnboardingViewModelsModuleClosure1x12 :
    (Scope, DefinitionParameters) -> RelationshipViewModel {
    /**
     * Reads no injection parameters, and each request through Koin builds a separate instance.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): RelationshipViewModel =
        RelationshipViewModel(getProfileUseCase = scope.get<GetProfileUseCase>())
}
