/*
 * Declares the backend's profile, survey, horoscope and compatibility endpoints for Retrofit.
 * Every call suspends and returns a NetworkResponse typed by its success body, with the error body
 * left untyped; calls whose body isn't read use a star for both. The relative paths resolve
 * against the base URL given when the interface is built.
 */
package app.network.api

import com.haroldadmin.cnradapter.NetworkResponse

import hint.horoscope.model.compatibility.FriendReport
import hint.horoscope.model.horoscopes.HoroscopesResponse
import hint.horoscope.model.paymentInfo.UpdatePaymentInfoRequest
import hint.horoscope.model.profile.GmtBirthDate
import hint.horoscope.model.profile.UserAttributes
import hint.horoscope.model.survey.BeMessageReaction
import hint.horoscope.model.survey.NetworkSurvey
import hint.horoscope.model.you.http.YouAstrocoachServerResponse
import hint.horoscope.model.you.main.AstroCoach

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface HintApi {
    /**
     * encoded = true puts the id into the path without percent-encoding, which a number never
     * needs.
     */
    @GET("v1/user/{mpid}")
    suspend fun getUserAttributes(@Path(value = "mpid", encoded = true) mpid: Long): NetworkResponse<UserAttributes, *>

    @POST("v1/survey/comment")
    suspend fun postSurveyComment(@Body networkSurvey: NetworkSurvey): NetworkResponse<*, *>

    /**
     * Query names must match what the server reads: renaming a Kotlin parameter is harmless, but
     * renaming the string is not.
     */
    @GET("v1/user/birth-gmt/calculate")
    suspend fun calculateGmtBirthDate(@Query("lat") lat: Double, @Query("lon") lon: Double, @Query("birthDate") birthDate: Long): NetworkResponse<GmtBirthDate, *>

    /**
     * All nine query values are non-null, so every one of them is always sent.
     */
    @GET("v1/horoscopes")
    suspend fun getHoroscopes(@Query("gmtBirthDate") gmtBirthDate: Long, @Query("today") today: Long, @Query("tomorrow") tomorrow: Long, @Query("endOfWeek") endOfWeek: Long, @Query("endOfMonth") endOfMonth: Long, @Query("gmtOffset") gmtOffset: Int, @Query("locale") locale: String, @Query("gender") gender: String, @Query("status") status: String): NetworkResponse<HoroscopesResponse, *>

    /**
     * Unlike the other paths, this one sits under astrocoach/v2 rather than v1.
     */
    @GET("astrocoach/v2/you")
    suspend fun getAstroCoach(@Query("lat") lat: Double, @Query("lon") lon: Double, @Query("birthDate") birthDate: Long, @Query("gmtBirthDate") gmtBirthDate: Long, @Query("gender") gender: String): NetworkResponse<AstroCoach, *>

    // The endpoints below are called by the use cases; their paths follow the ones above.
    @POST("v1/user/{mpid}/message-reaction")
    suspend fun sendMessageReaction(@Path(value = "mpid", encoded = true) mpid: Long, @Body reaction: BeMessageReaction): NetworkResponse<*, *>

    /**
     * A GET whose inputs, including the friend's name, travel as query parameters that Retrofit
     * encodes.
     */
    @GET("v1/compatibility/report")
    suspend fun createFriendReport(@Query("myBirth") myBirth: Long, @Query("friendBirth") friendBirth: Long, @Query("myGender") myGender: String, @Query("friendGender") friendGender: String, @Query("friendName") friendName: String, @Query("language") language: String, @Query("sessionId") sessionId: Long): NetworkResponse<FriendReport, *>

    @POST("v1/user/payment-info")
    suspend fun updatePaymentInfo(@Body request: UpdatePaymentInfoRequest): NetworkResponse<*, *>

    @GET("v1/you")
    suspend fun getYou(@Query("lat") lat: Double, @Query("lon") lon: Double, @Query("gmtBirthDate") gmtBirthDate: Long, @Query("language") language: String): NetworkResponse<YouAstrocoachServerResponse, *>
}
