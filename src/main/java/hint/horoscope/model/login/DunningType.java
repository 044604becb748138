/*
 * Gson maps the three snake_case dunning type strings to these constants.
 */
package hint.horoscope.model.login;

import com.google.gson.annotations.SerializedName;

public enum DunningType {
    @SerializedName("auto_collect")
    AUTO_COLLECT,
    @SerializedName("offline")
    OFFLINE,
    @SerializedName("direct_debit")
    DIRECT_DEBIT
}
