/*
 * Holds one review and parcels it as four strings in declaration order.
 */
package hint.horoscope.model.compatibility

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PlanetReview(
    @SerializedName("title")
    val title: String,
    @SerializedName("question")
    val question: String,
    @SerializedName("text")
    val text: String,
    @SerializedName("author")
    val author: String
) : Parcelable {

    /**
     * PlanetInfo writes reviews inline by calling this directly and reads them back through
     * CREATOR, so these four writes and the four reads below must stay in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(question)
        parcel.writeString(text)
        parcel.writeString(author)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlanetReview> {
        /**
         * Each read uses !!, so a null where a string is expected throws NullPointerException
         * instead of building a review.
         */
        override fun createFromParcel(parcel: Parcel): PlanetReview {
            return PlanetReview(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PlanetReview?> {
            return arrayOfNulls(size)
        }
    }
}
