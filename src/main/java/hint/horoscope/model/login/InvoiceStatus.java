/*
 * Gson maps the three snake_case invoice status strings to these constants and back.
 */
package hint.horoscope.model.login;

import com.google.gson.annotations.SerializedName;

public enum InvoiceStatus {
    @SerializedName("paid")
    PAID,
    @SerializedName("in_progress")
    IN_PROGRESS,
    @SerializedName("payment_due")
    PAYMENT_DUE
}
