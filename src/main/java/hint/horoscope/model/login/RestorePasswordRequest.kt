/*
 * Wraps the single email value, serialized under the JSON key email.
 */
package hint.horoscope.model.login

import com.google.gson.annotations.SerializedName

data class RestorePasswordRequest(

    @SerializedName("email")
    val email: String
)
