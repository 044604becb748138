/*
 * Six account state values read from snake_case JSON through Gson, plus a check that groups three
 * of them as active.
 */
package hint.horoscope.model.login;

import com.google.gson.annotations.SerializedName;

public enum StateType {
    @SerializedName("future")
    FUTURE,
    @SerializedName("in_trial")
    IN_TRIAL,
    @SerializedName("active")
    ACTIVE,
    @SerializedName("non_renewing")
    NON_RENEWING,
    @SerializedName("paused")
    PAUSED,
    @SerializedName("cancelled")
    CANCELLED;

    /**
     * True for IN_TRIAL, ACTIVE and NON_RENEWING; FUTURE, PAUSED and CANCELLED give false.
     */
    public final boolean isActive() {
        return this == ACTIVE || this == NON_RENEWING || this == IN_TRIAL;
    }
}
