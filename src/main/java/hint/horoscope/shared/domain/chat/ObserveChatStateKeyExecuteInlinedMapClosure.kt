/*
 * Wraps a Boolean flow so that each upstream emission re-reads a chat state flag from the
 * key-value store and emits it as Result.success.
 */
package hint.horoscope.shared.domain.chat

import app.chat.usecases.ObserveChatStateUseCase
import hint.horoscope.model.chat.ChatStateKeys
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@OptIn(InternalCoroutinesApi::class)
class ObserveChatStateKeyExecuteInlinedMapClosure(
    private val upstream: Flow<Boolean>,
    private val stateHelper: ObserveChatStateUseCase,
    private val keys: ChatStateKeys
) : Flow<Result<Boolean>> {
    // every upstream value is replaced by the stored flag of the key
    override suspend fun collect(collector: FlowCollector<Result<Boolean>>) {
        upstream.collect(object : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                // Any exception from the store is not caught here, so it reaches the collector
                // instead of becoming Result.failure.
                collector.emit(Result.success(stateHelper.keyValueStore.getBooleanOrDefault(keys.name)))
            }
        })
    }
}
