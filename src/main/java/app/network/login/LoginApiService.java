/*
 * Wraps a Retrofit-generated LoginApi for account calls, forwarding each suspend call and its
 * continuation to the proxy. These calls cover sign-in, mobile sign-up, password recovery, and
 * user and subscription status. The class also exposes a static OkHttp interceptor that adds an
 * X-Auth header to each request, built from the current Unix time in seconds. A base URL string
 * sits alongside it for assembling the client and the Retrofit instance.
 */
package app.network.login;

import app.AuthToken;

import com.haroldadmin.cnradapter.NetworkResponse;

import hint.horoscope.model.login.EmailPass;
import hint.horoscope.model.login.RecurlyStatus;
import hint.horoscope.model.login.RestorePasswordRequest;
import hint.horoscope.model.login.UserStatus;
import hint.horoscope.model.login.WebSubscriptionResponse;

import java.io.IOException;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public final class LoginApiService implements LoginApi {
    /**
     * Set once in the constructor from retrofit.create and never reassigned.
     */
    public final LoginApi api;

    public static final LoginApiService INSTANCE = null;

    // Adds an X-Auth header derived from the current time in seconds to every request
    public static final Interceptor authInterceptor = new Interceptor() {
        @Override // okhttp3.Interceptor
        public Response intercept(Chain chain) throws IOException {
            Intrinsics.checkNotNullParameter(chain, "chain");
            // newBuilder copies the request, leaving the original unchanged, and addHeader
            // appends, so an existing X-Auth value would be kept next to the new one. The time is
            // read per request: at 12345678 ms the token is generated from "12345".
            Request request = chain.request().newBuilder()
                    .addHeader("X-Auth", AuthToken.generate(String.valueOf(System.currentTimeMillis() / 1000)))
                    .build();
            // IOExceptions from the rest of the chain are not caught here and reach the caller.
            return chain.proceed(request);
        }
    };
    public static final String baseUrl = "https://accounts.example/";


    public LoginApiService(Retrofit retrofit) {
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        LoginApi create = retrofit.create(LoginApi.class);
        Intrinsics.checkNotNullExpressionValue(create, "retrofit.create(LoginApi::class.java)");
        this.api = create;
    }

    /**
     * encoded = true inserts the email into the path without percent-encoding, so the value must
     * already be path-safe. The leading slash resolves from the host root, unlike the relative
     * paths below; against a base URL whose path is only '/', both forms resolve alike.
     */
    @Override // app.network.login.LoginApi
    @GET("/api/v1/user/subscriptions/{email}")
    public Object getSubscriptions(@Path(value = "email", encoded = true) String email, Continuation<? super NetworkResponse<? extends List<RecurlyStatus>, ?>> continuation) {
        return this.api.getSubscriptions(email, continuation);
    }

    @Override // app.network.login.LoginApi
    @POST("api/v1/auth")
    public Object authenticate(@Body EmailPass emailPass, Continuation<? super NetworkResponse<?, ?>> continuation) {
        return this.api.authenticate(emailPass, continuation);
    }

    @Override // app.network.login.LoginApi
    @POST("api/v1/password/recovery")
    public Object recoverPassword(@Body RestorePasswordRequest restorePasswordRequest, Continuation<? super NetworkResponse<UserStatus, ?>> continuation) {
        return this.api.recoverPassword(restorePasswordRequest, continuation);
    }

    @Override // app.network.login.LoginApi
    @POST("api/v1/signup/mobile")
    public Object signUpMobile(@Body EmailPass emailPass, Continuation<? super NetworkResponse<UserStatus, ?>> continuation) {
        return this.api.signUpMobile(emailPass, continuation);
    }

    /**
     * The email goes into the path unescaped, as in getSubscriptions.
     */
    @Override // app.network.login.LoginApi
    @GET("api/v1/user/status/{email}")
    public Object getUserStatus(@Path(value = "email", encoded = true) String email, Continuation<? super NetworkResponse<UserStatus, ?>> continuation) {
        return this.api.getUserStatus(email, continuation);
    }

    /**
     * No annotations here; the request shape is whatever LoginApi declares for this method.
     */
    @Override // app.network.login.LoginApi
    public Object getWebSubscription(String email, Continuation<? super NetworkResponse<WebSubscriptionResponse, ?>> continuation) {
        return this.api.getWebSubscription(email, continuation);
    }
}
