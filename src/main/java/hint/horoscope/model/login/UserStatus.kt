/*
 * Holds three Boolean flags read from passwordExists, mparticleExists and subscriptionExists; none
 * depends on another here.
 */
package hint.horoscope.model.login

import com.google.gson.annotations.SerializedName

data class UserStatus(

    @SerializedName("passwordExists")
    val passwordExists: Boolean,

    @SerializedName("mparticleExists")
    val mparticleExists: Boolean,

    @SerializedName("subscriptionExists")
    val subscriptionExists: Boolean
)
