/*
 * Registers the app-wide singletons for storage, resources, JSON and networking with Koin. One
 * Gson instance reads Date through JsonDateDeserializer, and both API definitions fetch it, so
 * both services parse dates the same way. Each API builds its own Retrofit and OkHttpClient. Each
 * gets its base URL from a fresh EndpointsProvider and uses 40-second connect and write timeouts
 * with a 50-second read timeout.
 */
package hint.horoscope.shared.di

import app.settings.AndroidResourceProvider
import app.settings.KeyValueStore
import app.settings.PlacesSession
import app.settings.ResourcesProvider
import app.network.api.HintApi
import app.network.api.HintApiService
import app.logging.LoggingInterceptor
import app.network.login.LoginApi
import app.network.login.LoginApiService
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.haroldadmin.cnradapter.NetworkResponseAdapterFactory
import hint.horoscope.shared.data.EndpointsProvider
import hint.horoscope.shared.data.SpKeyValRepo
import hint.horoscope.shared.data.serializers.JsonDateDeserializer
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val DataModule = module {
    single<KeyValueStore> { SpKeyValRepo(androidContext()) }

    single<ResourcesProvider> { AndroidResourceProvider(androidApplication()) }

    single<Gson> {
        GsonBuilder()
            .registerTypeAdapter(Date::class.java, JsonDateDeserializer())
            .create()
    }

    single { PlacesSession(androidApplication()) }

    single<HintApi> {
        // Koin resolves this when the singleton is first created, so the order of declarations
        // inside the module does not matter.
        val gson: Gson = get()
        HintApiService(
            Retrofit.Builder()
                .baseUrl(EndpointsProvider().getClientEndpoint())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(NetworkResponseAdapterFactory())
                .client(OkHttpClient.Builder()
                    .connectTimeout(40, TimeUnit.SECONDS)
                    .writeTimeout(40, TimeUnit.SECONDS)
                    .readTimeout(50, TimeUnit.SECONDS)
                    .addInterceptor(LoggingInterceptor())
                    .build())
                .build()
        )
    }

    single<LoginApi> {
        val gson: Gson = get()
        // Unlike the HintApi client, this client also adds LoginApiService.authInterceptor,
        // registered before the logging interceptor. OkHttp runs interceptors in the order they
        // are added, so logging sees the request as the auth interceptor passes it on.
        LoginApiService(
            Retrofit.Builder()
                .baseUrl(EndpointsProvider().getLoginEndpoint())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(NetworkResponseAdapterFactory())
                .client(OkHttpClient.Builder()
                    .connectTimeout(40, TimeUnit.SECONDS)
                    .writeTimeout(40, TimeUnit.SECONDS)
                    .readTimeout(50, TimeUnit.SECONDS)
                    .addInterceptor(LoginApiService.authInterceptor)
                    .addInterceptor(LoggingInterceptor())
                    .build())
                .build()
        )
    }
}
