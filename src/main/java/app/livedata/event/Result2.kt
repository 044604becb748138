package app.livedata.event

/** The result of a [hint.horoscope.shared.usecases.UseCase]: its data, or the exception it ended with. */
sealed class Result2<out R> {
    data class Success<out T>(val data: T) : Result2<T>()
    data class Error(val exception: Exception) : Result2<Nothing>()
}

fun <T> Result2<T>.dataOrNull(): T? = (this as? Result2.Success)?.data

fun <T> Result2<T>.successOr(fallback: T): T = (this as? Result2.Success)?.data ?: fallback

fun <T> Result2<T>.getOrThrow(): T = when (this) {
    is Result2.Success -> data
    is Result2.Error -> throw exception
}

fun Result2<*>.exceptionOrNull(): Exception? = (this as? Result2.Error)?.exception
