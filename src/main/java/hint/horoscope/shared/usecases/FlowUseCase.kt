/*
 * Wraps a subclass's flow so that exceptions thrown upstream become a single Result.failure
 * emission. The flow then runs on the given dispatcher, which is Default unless one is supplied.
 */
package hint.horoscope.shared.usecases

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

abstract class FlowUseCase<in P, R>(private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default) {

    suspend operator fun invoke(parameters: P): Flow<Result<R>> {
        val result = execute(parameters).catch { e -> emit(Result.failure(Exception(e))) }
        return result.flowOn(this.coroutineDispatcher)
    }

    abstract suspend fun execute(parameters: P): Flow<Result<R>>
}
