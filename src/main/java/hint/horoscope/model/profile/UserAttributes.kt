/*
 * Wraps a free-form attribute map keyed by name, mapped by Gson from "user_attributes".
 */
package hint.horoscope.model.profile

import java.util.HashMap

import com.google.gson.annotations.SerializedName

data class UserAttributes(
    @SerializedName("user_attributes")
    val attributes: HashMap<String, Any>
)
