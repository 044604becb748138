/*
 * Builds the chat's predefined message lists from a remote feature configuration fetched for the
 * current user's id, running on the IO dispatcher. Each of the four JSON string fields of that
 * configuration goes through deserializeAndLocalize, which parses it into PredefinedMessage
 * objects and resolves each message text through the string resolver.
 */
package hint.horoscope.shared.domain.chat

import app.ui.resources.DeferredStringResolver
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import hint.horoscope.model.chat.ChatFeatures
import hint.horoscope.model.chat.PredefinedMessage
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.analitics.OptimizelyHelper
import hint.horoscope.shared.usecases.UseCase
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers

class GetChatFeaturesUseCase(
    private val optimizelyHelper: OptimizelyHelper,
    private val mParticleHelper: MParticleHelper,
    private val gson: Gson,
    private val localizationHelper: DeferredStringResolver,
) : UseCase<Unit, ChatFeatures>(Dispatchers.IO) {

    override suspend fun execute(params: Unit): ChatFeatures {
        val userId = mParticleHelper.getCurrentUserId().toString()

        val chatFeature = optimizelyHelper.getChatFeature(userId)
        // The TypeToken keeps the generic element type, so Gson builds PredefinedMessage objects
        // rather than maps; one instance serves all four calls.
        val listType = object  : TypeToken<java.util.ArrayList<PredefinedMessage>>() {}.type
        return ChatFeatures(
            deserializeAndLocalize(chatFeature?.chatSurveyCompletedFreemium, listType),
            deserializeAndLocalize(chatFeature?.chatGuidanceOnboardingMessages, listType),
            deserializeAndLocalize(chatFeature?.chatSurveyCompletedPremium, listType),
            deserializeAndLocalize(chatFeature?.chatFreemium2Premium, listType),
        )
    }

    private fun deserializeAndLocalize(input: String?, type: Type): List<PredefinedMessage> {
        val models = gson.fromJson<java.util.ArrayList<PredefinedMessage?>>(input, type)

        // A missing field makes Gson return null, which gives an empty list; null entries or
        // fields become an empty id, empty text and zero delay, and text the resolver returns null
        // for becomes empty.
        return models?.map { PredefinedMessage(it?.messageId ?: "", localizationHelper.resolveString(it?.message ?: "") ?: "", it?.delay ?: 0)} ?: emptyList()
    }
}
