/*
 * Holds a titled list of text points for a planet, filled by Gson from JSON and passed as a
 * Parcelable. The title is written first, then the list.
 */
package hint.horoscope.model.compatibility

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PlanetContent(
    @field:SerializedName("title")
    val title: String,
    @field:SerializedName("pointsTexts")
    val pointsTexts: List<String>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlanetContent> {
            override fun createFromParcel(source: Parcel): PlanetContent = PlanetContent(
                source.readString()!!,
                source.createStringArrayList()!!
            )

            override fun newArray(size: Int): Array<PlanetContent?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeStringList(pointsTexts)
    }
}
