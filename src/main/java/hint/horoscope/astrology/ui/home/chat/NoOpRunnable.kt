/*
 * Singleton Runnable whose run does nothing, for places that require a callback.
 */
package hint.horoscope.astrology.ui.home.chat

object NoOpRunnable : Runnable {
    override fun run() = Unit
}
