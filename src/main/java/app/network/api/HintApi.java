package app.network.api;

import com.haroldadmin.cnradapter.NetworkResponse;

import hint.horoscope.model.horoscopes.HoroscopesResponse;
import hint.horoscope.model.profile.GmtBirthDate;
import hint.horoscope.model.profile.UserAttributes;
import hint.horoscope.model.survey.NetworkSurvey;
import hint.horoscope.model.you.main.AstroCoach;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HintApi {
    @GET("v1/user/{mpid}")
    Object getUserAttributes(@Path(value = "mpid", encoded = true) long mpid, Continuation<? super NetworkResponse<UserAttributes, ?>> continuation);

    @POST("v1/survey/comment")
    Object postSurveyComment(@Body NetworkSurvey networkSurvey, Continuation<? super NetworkResponse<?, ?>> continuation);

    @GET("v1/user/birth-gmt/calculate")
    Object calculateGmtBirthDate(@Query("lat") double lat, @Query("lon") double lon, @Query("birthDate") long birthDate, Continuation<? super NetworkResponse<GmtBirthDate, ?>> continuation);

    @GET("v1/horoscopes")
    Object getHoroscopes(@Query("gmtBirthDate") long gmtBirthDate, @Query("today") long today, @Query("tomorrow") long tomorrow, @Query("endOfWeek") long endOfWeek, @Query("endOfMonth") long endOfMonth, @Query("gmtOffset") int gmtOffset, @Query("locale") String locale, @Query("gender") String gender, @Query("status") String status, Continuation<? super NetworkResponse<HoroscopesResponse, ?>> continuation);

    @GET("astrocoach/v2/you")
    Object getAstroCoach(@Query("lat") double lat, @Query("lon") double lon, @Query("birthDate") long birthDate, @Query("gmtBirthDate") long gmtBirthDate, @Query("gender") String gender, Continuation<? super NetworkResponse<AstroCoach, ?>> continuation);


}
