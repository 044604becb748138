/*
 * Loads today's freemium statistics from the JSON string that FreemiumStatisticsSaveUseCase
 * stores, on the IO dispatcher. If nothing is stored, or the stored statistics are dated on
 * another day, it returns a new FreemiumStatistics object instead, so stored data counts only on
 * its own day.
 */
package app.freemium.usecases;

import android.text.format.DateUtils;

import app.settings.KeyValueStore;

import com.google.gson.Gson;

import hint.horoscope.model.freemium.FreemiumStatistics;
import hint.horoscope.shared.usecases.UseCase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

public final class FreemiumStatisticsUseCase extends UseCase<Unit, FreemiumStatistics> {
    public final KeyValueStore keyValueStore;
    public final Gson gson;

    public FreemiumStatisticsUseCase(KeyValueStore kvr, Gson gson) {
        super(Dispatchers.getIO());
        Intrinsics.checkNotNullParameter(kvr, "kvr");
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.keyValueStore = kvr;
        this.gson = gson;
    }

    @Override
    public Object execute(Unit unit, Continuation<? super FreemiumStatistics> continuation) {
        String json = "STATISTICS_KEY ";
        // With no stored string, the null default reaches Gson, which returns null for null input.
        FreemiumStatistics freemiumStatistics = gson.fromJson(keyValueStore.getString(json, null), FreemiumStatistics.class);
        // isToday compares against the device's current local day, so statistics dated yesterday
        // are replaced by a new object.
        if (freemiumStatistics == null || !DateUtils.isToday(freemiumStatistics.getDate().getTime())) {
            freemiumStatistics = new FreemiumStatistics();
        }
        return freemiumStatistics;
    }
}
