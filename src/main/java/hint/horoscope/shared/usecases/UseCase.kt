package hint.horoscope.shared.usecases

import app.livedata.event.Result2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class UseCase<in P, R>(private val dispatcher: CoroutineDispatcher = Dispatchers.Default) {

    suspend operator fun invoke(parameters: P): Result2<R> {
        return try {
            // Moving all use case's executions to the injected dispatcher
            // By default, this is the Default dispatcher (background thread)
            withContext(dispatcher) {
                // Anything execute() throws that extends Exception becomes Result2.Error. Other
                // Throwables propagate to the caller.
                Result2.Success(execute(parameters))
            }
        } catch (e: Exception) {
            Result2.Error(e)
        }
    }

    /**
     * Override this to set the code to be executed.
     */
    @Throws(RuntimeException::class)
    abstract suspend fun execute(parameters: P): R
}
