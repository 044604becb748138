/*
 * Declares the account endpoints for Retrofit: sign-up, password recovery, authentication, and
 * reads of a user's status and subscriptions by e-mail, each suspending and returning a
 * NetworkResponse.
 */
package app.network.login

import com.haroldadmin.cnradapter.NetworkResponse

import hint.horoscope.model.login.EmailPass
import hint.horoscope.model.login.RecurlyStatus
import hint.horoscope.model.login.RestorePasswordRequest
import hint.horoscope.model.login.UserStatus
import hint.horoscope.model.login.WebSubscriptionResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface LoginApi {
    @POST("api/v1/signup/mobile")
    suspend fun signUpMobile(@Body emailPass: EmailPass): NetworkResponse<UserStatus, *>

    @POST("api/v1/password/recovery")
    suspend fun recoverPassword(@Body restorePasswordRequest: RestorePasswordRequest): NetworkResponse<UserStatus, *>

    /**
     * Only success or failure matters here, so neither body is typed.
     */
    @POST("api/v1/auth")
    suspend fun authenticate(@Body emailPass: EmailPass): NetworkResponse<*, *>

    /**
     * encoded = true inserts the e-mail into the path as given, without percent-encoding.
     */
    @GET("api/v1/user/status/{email}")
    suspend fun getUserStatus(@Path(value = "email", encoded = true) email: String): NetworkResponse<UserStatus, *>

    /**
     * A leading slash resolves against the host root and drops any path in the base URL, unlike
     * the relative paths above; the web-subscription path below does the same.
     */
    @GET("/api/v1/user/subscriptions/{email}")
    suspend fun getSubscriptions(@Path(value = "email", encoded = true) email: String): NetworkResponse<List<RecurlyStatus>, *>

    // Called by GetSubscriptionPeriodTypeUseCase; the path follows the one above.
    @GET("/api/v1/user/web-subscription/{email}")
    suspend fun getWebSubscription(@Path(value = "email", encoded = true) email: String): NetworkResponse<WebSubscriptionResponse, *>
}
