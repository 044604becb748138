package hint.horoscope.model.compatibility

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as u2bd

data class PlanetInfo(
    @u2bd("planet")
    val planet: String,
    @u2bd("planetsConjunctionTitle")
    val planetsConjunctionTitle: String,
    @u2bd("title")
    val title: String,
    @u2bd("baseInfo")
    val baseInfo: String,
    @u2bd("description")
    val description: String,
    @u2bd("userTraits")
    val userTraits: String,
    @u2bd("partnerTraits")
    val partnerTraits: String,
    @u2bd("content")
    val content: List<PlanetContent>,
    @u2bd("reviews")
    val reviews: List<PlanetReview>,
    @u2bd("userSign")
    val userSign: String,
    @u2bd("partnerSign")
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

    fun getPlanetType() = planetType

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(planet)
        parcel.writeString(planetsConjunctionTitle)
        parcel.writeString(title)
        parcel.writeString(baseInfo)
        parcel.writeString(description)
        parcel.writeString(userTraits)
        parcel.writeString(partnerTraits)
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
