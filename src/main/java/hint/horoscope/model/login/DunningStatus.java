/*
 * Gson's SerializedName maps the four snake_case dunning status strings in JSON to these
 * constants.
 */
package hint.horoscope.model.login;

import com.google.gson.annotations.SerializedName;

public enum DunningStatus {
    @SerializedName("in_progress")
    IN_PROGRESS,
    @SerializedName("exhausted")
    EXHAUSTED,
    @SerializedName("stopped")
    STOPPED,
    @SerializedName("success")
    SUCCESS
}
