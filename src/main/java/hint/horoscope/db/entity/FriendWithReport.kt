/*
 * Bundles a friend, their compatibility report, the user's profile and the chosen report type into
 * one Parcelable that can be passed between Android components. writeToParcel writes id, friend,
 * report, user and then the report type's name. CREATOR reads them back in exactly that order, so
 * the two must change together.
 */
package hint.horoscope.db.entity

import android.os.Parcel
import android.os.Parcelable

import hint.horoscope.model.compatibility.Friend
import hint.horoscope.model.compatibility.FriendReport
import hint.horoscope.model.profile.Profile

data class FriendWithReport(
    val id: Long = 0,
    val friend: Friend,
    val report: FriendReport,
    val user: Profile,
    val selectedReportType: ReportType = ReportType.UNSPECIFIED
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FriendWithReport> =
            object : Parcelable.Creator<FriendWithReport> {

                override fun createFromParcel(parcel: Parcel) = FriendWithReport(
                    parcel.readLong(),
                    Friend.CREATOR.createFromParcel(parcel),
                    FriendReport.CREATOR.createFromParcel(parcel),
                    Profile.CREATOR.createFromParcel(parcel),
                    ReportType.valueOf(parcel.readString()!!)
                )

                override fun newArray(size: Int): Array<FriendWithReport?> = arrayOfNulls(size)
            }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        friend.writeToParcel(out, flags)
        report.writeToParcel(out, flags)
        user.writeToParcel(out, flags)
        out.writeString(selectedReportType.name)
    }

    override fun describeContents() = 0
}
