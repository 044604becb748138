package app.core.common

import app.livedata.event.Result2

object CoroutineUtils {
    /** The data of a successful result, else null. */
    fun <T> unwrap(result: Result2<T>): T? = (result as? Result2.Success)?.data
}
