/*
 * Carries a compatibility percentage, its description text and per-planet details. Gson fills it
 * from JSON using the serialized names, and Parcelable lets Android components pass it. Writing
 * and reading must keep the same field order, and the planet list is stored as a count followed by
 * each item.
 */
package hint.horoscope.model.compatibility

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CompatibilityInfo(
    @field:SerializedName("percentage")
    val percentage: Int,
    @field:SerializedName("percentageDescription")
    val percentageDescription: String,
    @field:SerializedName("planetsInfo")
    val planetsInfo: List<PlanetInfo>
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<CompatibilityInfo> {

            override fun createFromParcel(source: Parcel): CompatibilityInfo = CompatibilityInfo(
                source.readInt(),
                source.readString()!!,
                MutableList(source.readInt()) { PlanetInfo.CREATOR.createFromParcel(source) }
            )

            override fun newArray(size: Int): Array<CompatibilityInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(percentage)
        writeString(percentageDescription)
        writeInt(planetsInfo.size)
        planetsInfo.forEach { it.writeToParcel(this, flags) }
        // Unit makes the with block return what writeToParcel must return, not the last call's
        // result.
        Unit
    }
}
