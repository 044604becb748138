/*
 * Holds state and current_period_ends_at, renamed endsAt and held as a Date.
 */
package hint.horoscope.model.login

import java.util.Date

import com.google.gson.annotations.SerializedName

data class RecurlyStatus (
    @SerializedName("state")
    val state: String,
    @SerializedName("current_period_ends_at")
    val endsAt: Date
)
