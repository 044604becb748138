/*
 * Pairs a romantic and a friendship CompatibilityInfo into one report that Gson can parse and
 * Android can pass as a Parcelable. Each part delegates to CompatibilityInfo's own parcel methods.
 */
package hint.horoscope.model.compatibility

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FriendReport(
    @field:SerializedName("romantic")
    val romantic: CompatibilityInfo,
    @field:SerializedName("friendship")
    val friendship: CompatibilityInfo
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FriendReport> {
            // The romantic part is read first and friendship second, mirroring the write order
            // below, or the two swap.
            override fun createFromParcel(source: Parcel) = FriendReport(
                CompatibilityInfo.CREATOR.createFromParcel(source),
                CompatibilityInfo.CREATOR.createFromParcel(source)
            )

            override fun newArray(size: Int): Array<FriendReport?> = arrayOfNulls(size)
        }
    }


    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        romantic.writeToParcel(this, flags)
        friendship.writeToParcel(this, flags)
        Unit
    }
}
