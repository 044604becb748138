package hint.horoscope.astrology.ui.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Runs [block] on [context], with the switched scope as its receiver.
 */
class BaseViewModelDoWorkInlinedDoCoroutineWorkClosure(private val context: CoroutineContext, private val block: suspend CoroutineScope.() -> Unit) : suspend (CoroutineScope) -> Unit {

    /**
     * Suspends until block finishes and rethrows its failure. The scope argument is ignored, and
     * block gets the switched scope.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(context) {
            block()
        }
    }
}
