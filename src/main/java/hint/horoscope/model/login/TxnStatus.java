/*
 * Gson's SerializedName annotations map six snake_case transaction status strings from JSON to
 * these constants.
 */
package hint.horoscope.model.login;

import com.google.gson.annotations.SerializedName;

public enum TxnStatus {
    @SerializedName("in_progress")
    IN_PROGRESS,
    @SerializedName("success")
    SUCCESS,
    @SerializedName("voided")
    VOIDED,
    @SerializedName("failure")
    FAILURE,
    @SerializedName("timeout")
    TIMEOUT,
    @SerializedName("needs_attention")
    NEEDS_ATTENTION
}
