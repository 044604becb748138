package app.freemium.usecases;

import app.core.shared.storage.KeyValueStore;

import com.google.gson.Gson;

import hint.horoscope.model.freemium.FreemiumStatistics;
import hint.horoscope.shared.usecases.UseCase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import q.b.i0;

public final class FreemiumStatisticsSaveUseCase extends UseCase<FreemiumStatistics, Unit> {
    public final KeyValueStore keyValueStore;
    public final Gson gson;


    public FreemiumStatisticsSaveUseCase(KeyValueStore kvr, Gson gson) {
        super(i0.b);
        Intrinsics.checkNotNullParameter(kvr, "kvr");
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.keyValueStore = kvr;
        this.gson = gson;

    }

    @Override
    public Object execute(FreemiumStatistics arg, Continuation<? super Unit> continuation) {
        String str = "STATISTICS_KEY ";
        keyValueStore.setString(str, gson.toJson(arg));
        return Unit.INSTANCE;
    }
}
