/*
 * Wraps a single GMT birth timestamp, read by Gson from "gmtBirthDate".
 */
package hint.horoscope.model.profile

import com.google.gson.annotations.SerializedName

data class GmtBirthDate(
    @SerializedName("gmtBirthDate")
    val gmtBirthDate: Long
)
