/*
 * Forwards each HintApi call to a Retrofit-generated implementation of the same interface, passing
 * arguments and the coroutine continuation through untouched. Callers use it as an ordinary
 * HintApi. Retrofit builds each request, including URL and parameter encoding, from the
 * annotations on the HintApi interface. Each result arrives as a NetworkResponse, which keeps
 * success bodies apart from error bodies.
 */
package app.network.api;

import com.haroldadmin.cnradapter.NetworkResponse;

import hint.horoscope.model.compatibility.FriendReport;
import hint.horoscope.model.horoscopes.HoroscopesResponse;
import hint.horoscope.model.paymentInfo.UpdatePaymentInfoRequest;
import hint.horoscope.model.profile.GmtBirthDate;
import hint.horoscope.model.profile.UserAttributes;
import hint.horoscope.model.survey.BeMessageReaction;
import hint.horoscope.model.survey.NetworkSurvey;
import hint.horoscope.model.you.http.YouAstrocoachServerResponse;
import hint.horoscope.model.you.main.AstroCoach;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public final class HintApiService implements HintApi {
    /**
     * Proxy returned by retrofit.create; every method below forwards to it, so this wrapper holds
     * no state of its own.
     */
    public final HintApi api;

    public HintApiService(Retrofit retrofit) {
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        // Retrofit checks here that HintApi is an interface and returns a dynamic proxy;
        // per-method request parsing happens on first use unless eager validation is enabled.
        HintApi create = retrofit.create(HintApi.class);
        Intrinsics.checkNotNullExpressionValue(create, "retrofit.create(HintApi::class.java)");
        this.api = create;
    }

    /**
     * Each method is a compiled suspend function: the return value is either the result or the
     * coroutine-suspended marker, and it must be returned as-is so the caller's coroutine resumes
     * correctly.
     */
    @Override // app.network.api.HintApi
    @POST("v1/survey/comment")
    public Object postSurveyComment(@Body NetworkSurvey networkSurvey, Continuation<? super NetworkResponse<?, ?>> continuation) {
        return this.api.postSurveyComment(networkSurvey, continuation);
    }

    /**
     * mpid is a long, so encoded = true has no effect: its decimal text contains nothing that
     * needs escaping.
     */
    @Override // app.network.api.HintApi
    @GET("v1/user/{mpid}")
    public Object getUserAttributes(@Path(value = "mpid", encoded = true) long mpid, Continuation<? super NetworkResponse<UserAttributes, ?>> continuation) {
        return this.api.getUserAttributes(mpid, continuation);
    }

    @Override // app.network.api.HintApi
    @GET("v1/user/birth-gmt/calculate")
    public Object calculateGmtBirthDate(@Query("lat") double lat, @Query("lon") double lon, @Query("birthDate") long birthDate, Continuation<? super NetworkResponse<GmtBirthDate, ?>> continuation) {
        return this.api.calculateGmtBirthDate(lat, lon, birthDate, continuation);
    }

    @Override // app.network.api.HintApi
    @GET("v1/horoscopes")
    public Object getHoroscopes(@Query("gmtBirthDate") long gmtBirthDate, @Query("today") long today, @Query("tomorrow") long tomorrow, @Query("endOfWeek") long endOfWeek, @Query("endOfMonth") long endOfMonth, @Query("gmtOffset") int gmtOffset, @Query("locale") String locale, @Query("gender") String gender, @Query("status") String status, Continuation<? super NetworkResponse<HoroscopesResponse, ?>> continuation) {
        return this.api.getHoroscopes(gmtBirthDate, today, tomorrow, endOfWeek, endOfMonth, gmtOffset, locale, gender, status, continuation);
    }

    @Override // app.network.api.HintApi
    @GET("astrocoach/v2/you")
    public Object getAstroCoach(@Query("lat") double lat, @Query("lon") double lon, @Query("birthDate") long birthDate, @Query("gmtBirthDate") long gmtBirthDate, @Query("gender") String gender, Continuation<? super NetworkResponse<AstroCoach, ?>> continuation) {
        return this.api.getAstroCoach(lat, lon, birthDate, gmtBirthDate, gender, continuation);
    }

    /**
     * This method and the three after it carry no annotations here; their HTTP mapping is whatever
     * HintApi declares for them.
     */
    @Override // app.network.api.HintApi
    public Object sendMessageReaction(long mpid, BeMessageReaction reaction, Continuation<? super NetworkResponse<?, ?>> continuation) {
        return this.api.sendMessageReaction(mpid, reaction, continuation);
    }

    @Override // app.network.api.HintApi
    public Object createFriendReport(long myBirth, long friendBirth, String myGender, String friendGender, String friendName, String language, long sessionId, Continuation<? super NetworkResponse<FriendReport, ?>> continuation) {
        return this.api.createFriendReport(myBirth, friendBirth, myGender, friendGender, friendName, language, sessionId, continuation);
    }

    @Override // app.network.api.HintApi
    public Object updatePaymentInfo(UpdatePaymentInfoRequest request, Continuation<? super NetworkResponse<?, ?>> continuation) {
        return this.api.updatePaymentInfo(request, continuation);
    }

    @Override // app.network.api.HintApi
    public Object getYou(double lat, double lon, long gmtBirthDate, String language, Continuation<? super NetworkResponse<YouAstrocoachServerResponse, ?>> continuation) {
        return this.api.getYou(lat, lon, gmtBirthDate, language, continuation);
    }
}
