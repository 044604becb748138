package hint.horoscope.model.compatibility

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as u2bd

data class PlanetReview(
    @u2bd("title")
    val title: String,
    @u2bd("question")
    val question: String,
    @u2bd("text")
    val text: String,
    @u2bd("author")
    val author: String
) : Parcelable {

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
