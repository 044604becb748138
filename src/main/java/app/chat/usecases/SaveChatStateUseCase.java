/*
 * Stores one chat state flag in the key-value store on the default dispatcher. The pair's first
 * element picks the key by its enum name, and the second is written as the boolean value.
 * ChatStateLoadUseCase and ObserveChatStateUseCase read that same key.
 */
package app.chat.usecases;

import app.settings.KeyValueStore;

import hint.horoscope.model.chat.ChatStateKeys;
import hint.horoscope.shared.usecases.UseCase;
import kotlinx.coroutines.Dispatchers;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class SaveChatStateUseCase extends UseCase<Pair<? extends ChatStateKeys, ? extends Boolean>, Unit> {
    public final KeyValueStore keyValueStore;

    public SaveChatStateUseCase(KeyValueStore kvr) {
        // dispatcher left at its default value
        super(Dispatchers.getDefault());
        Intrinsics.checkNotNullParameter(kvr, "kvr");
        this.keyValueStore = kvr;
    }

    @Override
    public Object execute(Pair<? extends ChatStateKeys, ? extends Boolean> pair, Continuation<? super Unit> continuation) {
        keyValueStore.setBoolean(pair.getFirst().name(), pair.getSecond());
        return Unit.INSTANCE;
    }
}
