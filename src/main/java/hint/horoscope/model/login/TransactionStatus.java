/*
 * Gson maps the JSON strings "success" and "in_progress" to these two constants.
 */
package hint.horoscope.model.login;

import com.google.gson.annotations.SerializedName;

public enum TransactionStatus {
    @SerializedName("success")
    SUCCESS,
    @SerializedName("in_progress")
    IN_PROGRESS
}
