package hint.horoscope.model.you.main

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c

@Keep
data class Planet(

    @c("in_sign")
    val inSign: String,

    @c("order")
    val order: Int,

    @c("planet_description")
    val planetDescription: String,

    @c("planet_domain")
    val planetDomain: String,

    @c("planet_icon")
    val planetIcon: String,

    @c("planet_in_sign_description")
    val planetInSignDescription: String,

    @c("planet_in_sign_header")
    val planetInSignHeader: String,

    @c("planet_name")
    val planetName: String,

    @c("planet_represents")
    val planetRepresents: List<String>,

    @c("planet_shown_in")
    val planetShownIn: List<String>,

    @c("planet_subtitle")
    val planetSubtitle: String,

    @c("sign_icon")
    val signIcon: String,

    @c("your_planet_in_sign")
    val yourPlanetInSign: String,

    val logKey: String?,

    ) : Serializable
