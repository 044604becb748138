package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.home.HomeViewModel
import org.koin.core.scope.Scope
import t.b.c.i.a

object HomeViewModelsModuleHomeViewModelsModuleClosure1x1 : (Scope, a) -> HomeViewModel {
    override fun invoke(scope: Scope, params: a) = HomeViewModel(
        refreshProfileParams = params.component1(),
        getUserAttributesUseCase = scope.get(),
        saveProfileUseCase = scope.get(),
        mParticleHelper = scope.get(),
        saveSurveyResponseUseCase = scope.get(),
        saveChatStateUseCase = scope.get(),
        jwtTokenUseCase = scope.get(),
        sendSurveyUseCase = scope.get(),
        chatStateLoadUseCase = scope.get(),
        getSubscriptionStatusUseCase = scope.get(),
        getAppReviewFeatureUseCase = scope.get(),
        fetchVariationsUseCase = scope.get(),
        resourcesProvider = scope.get(),
        getFreemiumChatUseCase = scope.get(),
        experimentUseCase = scope.get(),
        analyticsUseCase = scope.get(),
        getAstroCoachUseCase = scope.get()
    )
}
