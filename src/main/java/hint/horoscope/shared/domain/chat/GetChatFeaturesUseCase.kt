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
import q.b.i0

class GetChatFeaturesUseCase(
    private val optimizelyHelper: OptimizelyHelper,
    private val mParticleHelper: MParticleHelper,
    private val gson: Gson,
    private val localizationHelper: DeferredStringResolver,
) : UseCase<Unit, ChatFeatures>(i0.b) {

    override suspend fun execute(params: Unit): ChatFeatures {
        val userId = mParticleHelper.getCurrentUserId().toString()

        val chatFeature = optimizelyHelper.getChatFeature(userId)
        val listType = object  : TypeToken<java.util.ArrayList<PredefinedMessage>>() {}.type
        return ChatFeatures(
            deserializeAndLocalize(chatFeature?.first, listType),
            deserializeAndLocalize(chatFeature?.second, listType),
            deserializeAndLocalize(chatFeature?.third, listType),
            deserializeAndLocalize(chatFeature?.fourth, listType),
        )
    }

    private fun deserializeAndLocalize(input: String?, type: Type): List<PredefinedMessage> {
        val models = gson.fromJson<java.util.ArrayList<PredefinedMessage?>>(input, type)

        return models?.map { PredefinedMessage(it?.messageId ?: "", localizationHelper.resolveString(it?.message ?: "") ?: "", it?.delay ?: 0)} ?: emptyList()
    }
}
