/*
 * Builds HomeViewModel from one caller-supplied argument and seventeen dependencies looked up in
 * the Koin scope.
 */
package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.home.HomeViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object HomeViewModelsModuleHomeViewModelsModuleClosure1x1 : (Scope, DefinitionParameters) -> HomeViewModel {
    /**
     * Only args comes from the request parameters, as the first value, so the caller must pass it;
     * every other argument is resolved by the type of its constructor parameter, so each of those
     * types needs a definition in a loaded module.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) = HomeViewModel(
        args = params.component1(),
        getUserAttributesUseCase = scope.get(),
        saveProfileUseCase = scope.get(),
        mParticleHelper = scope.get(),
        surveyUseCase = scope.get(),
        setChatStateUseCase = scope.get(),
        jwtUseCase = scope.get(),
        sendSurveyUseCase = scope.get(),
        getChatStateUseCase = scope.get(),
        getSubscriptionPeriodTypeUseCase = scope.get(),
        getAppReviewFeatureUseCase = scope.get(),
        chatAvailibilityUseCase = scope.get(),
        resourcesProvider = scope.get(),
        getFreemiumChatUseCase = scope.get(),
        youAvailibilityUseCase = scope.get(),
        logGeneralEventUseCase = scope.get(),
        getAstroCoachUseCase = scope.get(),
        mergeProfileWithLocalProfileUseCase = scope.get()
    )
}
