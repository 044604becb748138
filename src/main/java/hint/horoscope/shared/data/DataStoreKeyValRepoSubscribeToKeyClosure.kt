/*
 * Gives a suspend function that returns the key's String values from the repository's store as a
 * Flow.
 */
package hint.horoscope.shared.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class DataStoreKeyValRepoSubscribeToKeyClosure(
    val repo: DataStoreKeyValRepo,
    val key: String,
): suspend (CoroutineScope) -> Flow<String?> {
    /**
     * The flow is cold, so nothing is read until it is collected.
     */
    override suspend operator fun invoke(scope: CoroutineScope): Flow<String?> =
        MappedKeyFlow(repo.store.data, key)

}
