/*
 * Builds a ChatViewModel for a Koin definition: each of its twelve constructor arguments is
 * resolved from the given scope by the declared parameter type, so every one of those types needs
 * a definition in the loaded modules.
 */
package hint.horoscope.astrology.di

import hint.horoscope.astrology.ui.home.chat.ChatViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object HomeViewModelsModuleHomeViewModelsModuleClosure1x8 : (Scope, DefinitionParameters) -> ChatViewModel {
    /**
     * Named arguments tie each dependency to its parameter whatever the constructor's order; a
     * type with no definition makes scope.get() throw here, when the view model is requested.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) = ChatViewModel(
        mParticleHelper = scope.get(),
        getFreemiumChatUseCase = scope.get(),
        getChatFeaturesUseCase = scope.get(),
        chatStateUseCase = scope.get(),
        setChatStateUseCase = scope.get(),
        observeChatStateKey = scope.get(),
        getLocalChatHistory = scope.get(),
        saveChatMessageUseCase = scope.get(),
        getSubscriptionPeriodTypeUseCase = scope.get(),
        revenueCatHelper = scope.get(),
        logSubscriptionEventUseCase = scope.get(),
        getFreemiumOptionsUseCase = scope.get()
    )
}
