package app.chat.usecases;

import app.core.shared.storage.KeyValueStore;

import hint.horoscope.model.chat.ChatStateKeys;
import hint.horoscope.shared.domain.chat.ObserveChatStateKey$execute$$inlined$map$1;
import hint.horoscope.shared.usecases.FlowUseCase;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.Flow;

public final class ObserveChatStateUseCase extends FlowUseCase<ChatStateKeys, Boolean> {
    public final KeyValueStore keyValueStore;

    public ObserveChatStateUseCase(KeyValueStore kvr) {
        // dispatcher left at its default value
        super(null, 1);
        Intrinsics.checkNotNullParameter(kvr, "kvr");
        this.keyValueStore = kvr;
    }

    @Override
    public Object execute(ChatStateKeys param, Continuation<? super Flow<? extends Boolean>> continuation) {

        return new ObserveChatStateKey$execute$$inlined$map$1(keyValueStore.observe(param.name()), this, param);
    }
}
