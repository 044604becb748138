/*
 * Wraps a raw link string with a used flag and parcels both; each read of deepLink reparses the
 * string. Parsing needs both marker substrings, otherwise the result is Empty.
 */
package hint.horoscope.model.profile

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DeepLinkData(val value: String, val isUsed: Boolean = false) : Parcelable {

    // Email-login links carry the credentials as "email" and "password" query parameters.
    private fun toDeepLink(deepLink: String): DeepLink {
        // A parse failure and a missing parameter both become an empty string, so the checks below
        // treat them alike.
        val email = try {
            Uri.parse(deepLink).getQueryParameter("email") ?: ""
        } catch (e: Exception) {
            ""
        }
        val password = try {
            Uri.parse(deepLink).getQueryParameter("password") ?: ""
        } catch (e: Exception) {
            ""
        }

        // This is a plain substring check, so the markers may appear anywhere in the string.
        return if (deepLink.contains("astrologyapp") && deepLink.contains("email_login")) {
            when {
                email.isNotEmpty() && password.isNotEmpty() -> {
                    DeepLink.Account(email, password)
                }

                // A password without an email falls through to Empty.
                email.isNotEmpty() -> {
                    DeepLink.Email(email)
                }

                else -> {
                    DeepLink.Empty
                }
            }
        } else {
            DeepLink.Empty
        }
    }

    val deepLink: DeepLink get() = toDeepLink(value)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
        // Write order must match createFromParcel: the string first, then the flag as an int.
        out.writeInt(if (isUsed) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DeepLinkData> {
        override fun createFromParcel(parcel: Parcel): DeepLinkData {
            return DeepLinkData(parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<DeepLinkData?> {
            return arrayOfNulls(size)
        }
    }

}
