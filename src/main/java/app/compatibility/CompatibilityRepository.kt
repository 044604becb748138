/*
 * Sends analytics for the compatibility screens through mParticle on the IO dispatcher, choosing a
 * screen view or a navigation event by the type of parameter it receives. Both events about a pair
 * carry the two sign names in lower case.
 */
package app.compatibility

import com.mparticle.MPEvent
import com.mparticle.MParticle
import hint.horoscope.model.zodiac.ZodiacSign
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.usecases.UseCase
import kotlinx.coroutines.Dispatchers

/** Logs the compatibility screens' events to mParticle: a [LogEvent], or the [Request.Params] the viewer opened with. */
class CompatibilityRepository(private val mParticleHelper: MParticleHelper) : UseCase<Any, Unit>(Dispatchers.IO) {

    sealed class LogEvent {
        object SelectorOpened : LogEvent()
        data class CompatibilityChecked(val firstSign: ZodiacSign, val secondSign: ZodiacSign) : LogEvent()
    }

    sealed class Request {
        data class Params(val firstSign: ZodiacSign, val secondSign: ZodiacSign) : Request()
    }

    override suspend fun execute(parameters: Any) {
        // Builds the attributes; for example, ARIES and LEO give FirstSign=aries and
        // SecondSign=leo.
        fun signs(first: ZodiacSign, second: ZodiacSign) =
            mapOf("FirstSign" to first.name.lowercase(), "SecondSign" to second.name.lowercase())
        val mParticle = mParticleHelper.getMParticle()
        // Any other parameter type matches no branch and logs nothing, though the helper is still
        // asked for the instance first.
        when (parameters) {
            // SelectorOpened is a singleton, so it is matched by equality rather than with is.
            LogEvent.SelectorOpened -> mParticle.logScreen(MPEvent.Builder("CompatibilitySelector").build())
            is LogEvent.CompatibilityChecked -> mParticle.logEvent(
                MPEvent.Builder("CompatibilityChecked").eventType(MParticle.EventType.Navigation)
                    .customAttributes(signs(parameters.firstSign, parameters.secondSign)).build()
            )
            is Request.Params -> mParticle.logScreen(
                MPEvent.Builder("CompatibilityViewer").customAttributes(signs(parameters.firstSign, parameters.secondSign)).build()
            )
        }
    }
}
