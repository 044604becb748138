/*
 * Saves freemium statistics by serializing them to JSON with Gson and storing the text as a string
 * in the key-value store, on the IO dispatcher. Each call overwrites the previously stored value.
 */
package app.freemium.usecases;

import app.settings.KeyValueStore;

import com.google.gson.Gson;

import hint.horoscope.model.freemium.FreemiumStatistics;
import hint.horoscope.shared.usecases.UseCase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

public final class FreemiumStatisticsSaveUseCase extends UseCase<FreemiumStatistics, Unit> {
    public final KeyValueStore keyValueStore;
    public final Gson gson;


    public FreemiumStatisticsSaveUseCase(KeyValueStore kvr, Gson gson) {
        super(Dispatchers.getIO());
        Intrinsics.checkNotNullParameter(kvr, "kvr");
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.keyValueStore = kvr;
        this.gson = gson;

    }

    @Override
    public Object execute(FreemiumStatistics arg, Continuation<? super Unit> continuation) {
        // The key, trailing space included, must stay identical to the one
        // FreemiumStatisticsUseCase reads, or the saved statistics would not be found.
        String str = "STATISTICS_KEY ";
        keyValueStore.setString(str, gson.toJson(arg));
        return Unit.INSTANCE;
    }
}
