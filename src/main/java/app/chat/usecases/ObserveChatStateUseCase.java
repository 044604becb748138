/*
 * Turns a chat state key into a flow of its boolean value by observing the key-value store under
 * the key's enum name, on the default dispatcher. The store's flow is wrapped in a closure that
 * also receives this use case and the key.
 */
package app.chat.usecases;

import app.settings.KeyValueStore;

import hint.horoscope.model.chat.ChatStateKeys;
import hint.horoscope.shared.domain.chat.ObserveChatStateKeyExecuteInlinedMapClosure;
import hint.horoscope.shared.usecases.FlowUseCase;
import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.Flow;

public final class ObserveChatStateUseCase extends FlowUseCase<ChatStateKeys, Boolean> {
    public final KeyValueStore keyValueStore;

    public ObserveChatStateUseCase(KeyValueStore kvr) {
        // dispatcher left at its default value
        super(Dispatchers.getDefault());
        Intrinsics.checkNotNullParameter(kvr, "kvr");
        this.keyValueStore = kvr;
    }

    @Override
    public Object execute(ChatStateKeys param, Continuation continuation) {

        // param.name() is the same storage key that SaveChatStateUseCase writes and
        // ChatStateLoadUseCase reads, so renaming an enum constant orphans its stored value.
        return new ObserveChatStateKeyExecuteInlinedMapClosure(keyValueStore.observe(param.name()), this, param);
    }
}
