/*
 * Wraps a repository and a key as a suspend function that returns a Boolean? Flow built from the
 * store's data stream and that key.
 */
package hint.horoscope.shared.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class DataStoreKeyValRepoSubscribeToBooleanKeyClosure(
    val repo: DataStoreKeyValRepo,
    val key: String,
) : suspend (CoroutineScope) -> Flow<Boolean?> {
    override suspend fun invoke(scope: CoroutineScope): Flow<Boolean?> {
        return DataStoreKeyValRepoSubscribeToBooleanKeyInvokeSuspendInlinedMapClosure1x1(repo.store.data, key)
    }
}
