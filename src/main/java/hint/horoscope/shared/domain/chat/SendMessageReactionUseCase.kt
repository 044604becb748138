/*
 * Sends a reaction score to the backend through HintApi, keyed by the current user id from
 * MParticleHelper, on UseCase's default dispatcher.
 */
package hint.horoscope.shared.domain.chat

import hint.horoscope.model.survey.BeMessageReaction
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.usecases.UseCase
import app.network.api.HintApi

class SendMessageReactionUseCase(
    private val hintApi: HintApi,
    private val mParticleHelper: MParticleHelper
) : UseCase<SendMessageReactionUseCase.BeReaction, Unit>() {

    /**
     * beValue ranks BAD 1 to GOOD 3 and is sent wrapped in BeMessageReaction.
     */
    enum class BeReaction(val beValue: Int) {
        BAD(1),
        NORMAL(2),
        GOOD(3)
    }

    override suspend fun execute(param: BeReaction) {
        val mpid = mParticleHelper.getCurrentUserId()
        val beMessageReaction = BeMessageReaction(param.beValue)
        hintApi.sendMessageReaction(mpid, beMessageReaction)
    }
}
