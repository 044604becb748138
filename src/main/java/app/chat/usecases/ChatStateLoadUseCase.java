/*
 * Builds a ChatState snapshot by reading one boolean flag for each ChatStateKeys constant from the
 * key-value store and putting it into the state's map. It runs on the default dispatcher and takes
 * no input.
 */
package app.chat.usecases;

import app.settings.KeyValueStore;

import hint.horoscope.model.chat.ChatState;
import hint.horoscope.model.chat.ChatStateKeys;
import hint.horoscope.shared.usecases.UseCase;
import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class ChatStateLoadUseCase extends UseCase<Unit, ChatState> {
    public final KeyValueStore keyValueStore;

    public ChatStateLoadUseCase(KeyValueStore kvr) {
        // dispatcher left at its default value
        super(Dispatchers.getDefault());
        Intrinsics.checkNotNullParameter(kvr, "kvr");
        this.keyValueStore = kvr;
    }

    @Override
    public Object execute(Unit unit, Continuation<? super ChatState> continuation) {

        ChatState state = new ChatState();
        for (ChatStateKeys chatStateKeys : ChatStateKeys.values()) {
            // The enum constant's name is the storage key, the same one SaveChatStateUseCase
            // writes. A key that was never saved reads as false.
            boolean value = keyValueStore.getBoolean(chatStateKeys.name(), false);
            state.getState().put(chatStateKeys, value);

        }
        return state;
    }
}
