/*
 * Describes a friend by name, gender, birth moment, place and avatar, and lets the friend travel
 * between Android components as a Parcelable. Both enums are written by name, and the date and
 * place are written as serialized objects. createFromParcel must read them back in the exact order
 * writeToParcel wrote them.
 */
package hint.horoscope.model.compatibility

import android.os.Parcel
import android.os.Parcelable
import hint.horoscope.model.places.Place
import hint.horoscope.model.profile.Gender
import java.util.Date

data class Friend(
    val name: String,
    val gender: Gender,
    val birth: Date,
    val place: Place,
    val avatar: UserAvatar
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Friend> {
            override fun createFromParcel(source: Parcel): Friend = Friend(
                source.readString()!!,
                Gender.valueOf(source.readString()!!),
                source.readSerializable() as Date,
                source.readSerializable() as Place,
                UserAvatar.valueOf(source.readString()!!)
            )

            override fun newArray(size: Int): Array<Friend?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(gender.name)
        dest.writeSerializable(birth)
        // writeSerializable needs Place to be Serializable, matching the cast on read.
        dest.writeSerializable(place)
        dest.writeString(avatar.name)
    }
}
