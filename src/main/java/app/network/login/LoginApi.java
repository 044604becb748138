package app.network.login;

import com.haroldadmin.cnradapter.NetworkResponse;

import hint.horoscope.model.login.EmailPass;
import hint.horoscope.model.login.RecurlyStatus;
import hint.horoscope.model.login.RestorePasswordRequest;
import hint.horoscope.model.login.UserStatus;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LoginApi {
    @POST("api/v1/signup/mobile")
    Object signUpMobile(@Body EmailPass emailPass, Continuation<? super NetworkResponse<UserStatus, ?>> continuation);

    @POST("api/v1/password/recovery")
    Object recoverPassword(@Body RestorePasswordRequest restorePasswordRequest, Continuation<? super NetworkResponse<UserStatus, ?>> continuation);

    @POST("api/v1/auth")
    Object authenticate(@Body EmailPass emailPass, Continuation<? super NetworkResponse<?, ?>> continuation);

    @GET("api/v1/user/status/{email}")
    Object getUserStatus(@Path(value = "email", encoded = true) String email, Continuation<? super NetworkResponse<UserStatus, ?>> continuation);

    @GET("/api/v1/user/subscriptions/{email}")
    Object getSubscriptions(@Path(value = "email", encoded = true) String email, Continuation<? super NetworkResponse<? extends List<RecurlyStatus>, ?>> continuation);


}
