/*
 * Holds one planet entry from a server JSON response, filled by Gson through the SerializedName
 * keys; every field is nullable, so absent keys stay null.
 */
package hint.horoscope.model.you.http

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Keep stops code shrinking from renaming the fields Gson reads by reflection.
 */
@Keep
data class YouServerPlanet(
    @SerializedName("body")
    val body: String?,
    @SerializedName("brokenHeart")
    val brokenHeart: BrokenHeart?,
    @SerializedName("heart")
    val heart: Heart?,
    @SerializedName("secondStar")
    val secondStar: SecondStar?,
    @SerializedName("star")
    val star: Star?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("title")
    val title: String?
) : Serializable
