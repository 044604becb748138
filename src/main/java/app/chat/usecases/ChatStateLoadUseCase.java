package app.chat.usecases;

import app.core.shared.CoroutineUtils;
import app.core.shared.storage.KeyValueStore;

import hint.horoscope.model.chat.ChatState;
import hint.horoscope.model.chat.ChatStateKeys;
import hint.horoscope.shared.usecases.UseCase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class ChatStateLoadUseCase extends UseCase<Unit, ChatState> {
    public final KeyValueStore keyValueStore;

    public ChatStateLoadUseCase(KeyValueStore kvr) {
        // dispatcher left at its default value
        super(null, 1);
        Intrinsics.checkNotNullParameter(kvr, "kvr");
        this.keyValueStore = kvr;
    }

    @Override
    public Object execute(Unit unit, Continuation<? super ChatState> continuation) {

        ChatState state = new ChatState(null, 1, null);
        for (ChatStateKeys chatStateKeys : ChatStateKeys.values()) {
            boolean value = CoroutineUtils.getBoolean$default(keyValueStore, chatStateKeys.name(), false, 2, null);
            state.getState().put(chatStateKeys, value);

        }
        return state;
    }
}
