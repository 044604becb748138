/*
 * Holds one planet's compatibility entry, with text fields plus nested content and review lists,
 * and lets it be passed as an Android Parcel. writeToParcel writes the fields in a fixed order.
 * CREATOR.createFromParcel rebuilds the object by reading them back in that same order, and each
 * list is preceded by its length.
 */
package hint.horoscope.model.compatibility

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PlanetInfo(
    @SerializedName("planet")
    val planet: String,
    @SerializedName("planetsConjunctionTitle")
    val planetsConjunctionTitle: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("baseInfo")
    val baseInfo: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("userTraits")
    val userTraits: String,
    @SerializedName("partnerTraits")
    val partnerTraits: String,
    @SerializedName("content")
    val content: List<PlanetContent>,
    @SerializedName("reviews")
    val reviews: List<PlanetReview>,
    @SerializedName("userSign")
    val userSign: String,
    @SerializedName("partnerSign")
    val partnerSign: String
) : Parcelable {

    // Unknown planet names fall back to the sun
    private val planetType: PlanetType = when (planet) {
        "sun" -> PlanetType.SUN
        "moon" -> PlanetType.MOON
        "venus" -> PlanetType.VENUS
        "mercury" -> PlanetType.MERCURY
        else -> PlanetType.SUN
    }

    /**
     * The type is derived from planet when the object is built, so it is never written to the
     * parcel. createFromParcel rebuilds it by passing planet back through the constructor, so a
     * parcel holding "moon" yields MOON again.
     */
    fun getPlanetType() = planetType

    /**
     * The write order here is a contract with createFromParcel: moving or adding a field on one
     * side only shifts every later read onto the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(planet)
        parcel.writeString(planetsConjunctionTitle)
        parcel.writeString(title)
        parcel.writeString(baseInfo)
        parcel.writeString(description)
        parcel.writeString(userTraits)
        parcel.writeString(partnerTraits)
        // Each list is written as its count and then its elements, so List(parcel.readInt()) on
        // the read side knows how many elements to read. An empty list writes just 0.
        parcel.writeInt(content.size)
        content.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(reviews.size)
        reviews.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(userSign)
        parcel.writeString(partnerSign)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlanetInfo> {
        override fun createFromParcel(parcel: Parcel): PlanetInfo {
            // Every string is read with !!, so a null in any string slot throws
            // NullPointerException.
            return PlanetInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                List(parcel.readInt()) { PlanetContent.CREATOR.createFromParcel(parcel) },
                List(parcel.readInt()) { PlanetReview.CREATOR.createFromParcel(parcel) },
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PlanetInfo?> {
            return arrayOfNulls(size)
        }
    }
}
