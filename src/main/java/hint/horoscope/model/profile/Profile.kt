/*
 * Holds a user's profile fields, serialized by Gson and passed between Android components as a
 * Parcelable. writeToParcel writes the ten fields as generic values in declaration order, and
 * CREATOR reads them back in that same order. Adding or reordering a field needs matching edits in
 * both. dateTimeOfBirthLong merges birth date and time into one timestamp, and isFilled reports
 * whether the required fields are present.
 */
package hint.horoscope.model.profile

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import hint.horoscope.model.places.Place
import hint.horoscope.model.zodiac.ZodiacSign

import java.util.Calendar
import java.util.Date

import com.google.gson.annotations.SerializedName

@Keep
data class Profile(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("surname")
    val surname: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("zodiacSign")
    val zodiacSign: ZodiacSign? = null,
    @SerializedName("relationshipStatus")
    val relationshipStatus: RelationshipStatus? = null,
    @SerializedName("gender")
    val gender: Gender? = null,
    @SerializedName("dateOfBirth")
    val dateOfBirth: Date? = null,
    @SerializedName("timeOfBirth")
    val timeOfBirth: Date? = null,
    @SerializedName("placeOfBirth")
    val placeOfBirth: Place? = null,
    @SerializedName("gmtDateOfBirth")
    val gmtDateOfBirth: Long? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Profile> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): Profile {
                // Each call consumes one value with an unchecked cast, so the ten calls must match
                // writeToParcel's order.
                fun <T> next() = source.readValue(Profile::class.java.classLoader) as T
                return Profile(next(), next(), next(), next(), next(), next(), next(), next(), next(), next())
            }

            override fun newArray(size: Int): Array<Profile?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = listOf(
        name, surname, email, zodiacSign, relationshipStatus, gender, dateOfBirth, timeOfBirth, placeOfBirth, gmtDateOfBirth
    ).forEach(dest::writeValue)

    /**
     * Takes the calendar day of dateOfBirth and the hour, minute, second and millisecond of
     * timeOfBirth, both in the device's default time zone; null when dateOfBirth is null.
     */
    val dateTimeOfBirthLong: Long?
        get() = dateOfBirth?.run {
            val calendar = Calendar.getInstance()
            calendar.time = this

            val timeCalendar = Calendar.getInstance()
            // Without a birth time, the current time of day is used, so the result differs between
            // calls.
            timeCalendar.time = timeOfBirth ?: Date()

            calendar.apply {
                set(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY))
                set(Calendar.MINUTE, timeCalendar.get(Calendar.MINUTE))
                set(Calendar.SECOND, timeCalendar.get(Calendar.SECOND))
                set(Calendar.MILLISECOND, timeCalendar.get(Calendar.MILLISECOND))
            }.timeInMillis
        }

    /**
     * Surname, email and timeOfBirth are optional here.
     */
    fun isFilled(): Boolean {
        return !name.isNullOrEmpty()
                && dateOfBirth != null
                && zodiacSign != null
                && placeOfBirth != null
                && gender != null
                && relationshipStatus != null
                && gmtDateOfBirth != null
    }
}
