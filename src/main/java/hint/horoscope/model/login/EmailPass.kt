/*
 * Pairs an email with a password under matching JSON keys.
 */
package hint.horoscope.model.login

import com.google.gson.annotations.SerializedName

data class EmailPass (
    @SerializedName("email")
    val email: String,
    @SerializedName("password")
    val password: String
)
