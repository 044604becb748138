/*
 * Binds a nullable callback to one aspect as a no-argument function. Invoking it passes the aspect
 * to the callback, or does nothing when the callback is null.
 */
package hint.horoscope.astrology.ui.home.hint.aspectviewer

import hint.horoscope.model.horoscopes.Aspect

class AspectsAdapterAspectViewHolderBindHighlightedTextClosure(
    private val callback: (((Aspect) -> Unit)?),
    private val aspect: Aspect
) : Function0<Unit> {
    override fun invoke() {
        callback?.invoke(aspect)
    }

}
