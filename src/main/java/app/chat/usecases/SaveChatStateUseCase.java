package app.chat.usecases;

import app.core.shared.storage.KeyValueStore;

import hint.horoscope.model.chat.ChatStateKeys;
import hint.horoscope.shared.usecases.UseCase;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class SaveChatStateUseCase extends UseCase<Pair<? extends ChatStateKeys, ? extends Boolean>, Unit> {
    public final KeyValueStore keyValueStore;

    public SaveChatStateUseCase(KeyValueStore kvr) {
        // dispatcher left at its default value
        super(null, 1);
        Intrinsics.checkNotNullParameter(kvr, "kvr");
        this.keyValueStore = kvr;
    }

    @Override
    public Object execute(Pair<? extends ChatStateKeys, ? extends Boolean> pair, Continuation<? super Unit> continuation) {
        keyValueStore.setBoolean(pair.getFirst().name(), pair.getSecond());
        return Unit.INSTANCE;
    }
}
