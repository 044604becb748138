/*
 * Holds one planet's placement as read from JSON, with Gson filling each property from the
 * snake_case key named in its @SerializedName; Serializable lets the whole object be passed on
 * intact.
 */
package hint.horoscope.model.you.main

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class Planet(

    @SerializedName("in_sign")
    val inSign: String,

    @SerializedName("order")
    val order: Int,

    @SerializedName("planet_description")
    val planetDescription: String,

    @SerializedName("planet_domain")
    val planetDomain: String,

    @SerializedName("planet_icon")
    val planetIcon: String,

    @SerializedName("planet_in_sign_description")
    val planetInSignDescription: String,

    @SerializedName("planet_in_sign_header")
    val planetInSignHeader: String,

    @SerializedName("planet_name")
    val planetName: String,

    @SerializedName("planet_represents")
    val planetRepresents: List<String>,

    @SerializedName("planet_shown_in")
    val planetShownIn: List<String>,

    @SerializedName("planet_subtitle")
    val planetSubtitle: String,

    @SerializedName("sign_icon")
    val signIcon: String,

    @SerializedName("your_planet_in_sign")
    val yourPlanetInSign: String,

    val logKey: String?,

    ) : Serializable
