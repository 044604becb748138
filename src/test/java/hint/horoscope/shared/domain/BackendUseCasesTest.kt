/*
 * Before each test, starts HintBackendStub and points both the client and the login endpoint at
 * its URL through system properties, then starts Koin with DataModule alone. The tests take
 * LoginApi and HintApi from Koin through KoinJavaComponent.get, call the use cases on them
 * directly and read each result with dataOrNull.
 */
package hint.horoscope.shared.domain

import android.app.Application
import app.livedata.event.dataOrNull
import app.network.api.HintApi
import app.network.login.LoginApi
import app.usecase.profile.GetProfileUseCase
import app.usecase.profile.SaveProfileUseCase
import com.google.gson.Gson
import hint.backend.HintBackendStub
import hint.horoscope.model.horoscopes.HoroscopeType
import hint.horoscope.model.profile.Gender
import hint.horoscope.model.profile.Profile
import hint.horoscope.shared.data.SpKeyValRepo
import hint.horoscope.shared.di.DataModule
import hint.horoscope.shared.domain.horoscopes.GetHoroscopesUseCase
import hint.horoscope.shared.domain.login.AuthUseCase
import hint.horoscope.shared.domain.login.SignUpUseCase
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The account and horoscope use cases against the backend stand-in, through the Retrofit clients DataModule builds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackendUseCasesTest {

    @Before
    fun setUp() {
        val url = HintBackendStub.start()
        System.setProperty("hint.endpoint.client", url)
        System.setProperty("hint.endpoint.login", url)
        // Koin starts only after both properties are set, so the clients DataModule builds are
        // created with the stub's URL already in place.
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(DataModule) }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun signUpThenSignInAndOnlyTheRightPasswordIsAccepted() = runBlocking {
        val loginApi = get(LoginApi::class.java)
        // The second sign-up with the same email is refused with false, even with a new password,
        // so the account keeps secret1, as the next line shows.
        assertEquals(true, SignUpUseCase(loginApi)("ann@example.com" to "secret1").dataOrNull())
        assertEquals(false, SignUpUseCase(loginApi)("ann@example.com" to "other").dataOrNull())
        assertEquals(true, AuthUseCase(loginApi)("ann@example.com" to "secret1").dataOrNull())
        assertEquals(false, AuthUseCase(loginApi)("ann@example.com" to "wrong").dataOrNull())
        // An unknown email fails the same way as a wrong password: a false result, not a missing
        // one.
        assertEquals(false, AuthUseCase(loginApi)("nobody@example.com" to "secret1").dataOrNull())
    }

    @Test
    fun horoscopesAreFetchedForTheStoredProfile() = runBlocking {
        val store = SpKeyValRepo(RuntimeEnvironment.getApplication())
        // The profile goes into the same store that GetProfileUseCase reads below, so the
        // horoscope request is made for this gender and birth time.
        SaveProfileUseCase(store, Gson())(Profile(gender = Gender.FEMALE, gmtDateOfBirth = 631152000L))
        val horoscopes = GetHoroscopesUseCase(get(HintApi::class.java), GetProfileUseCase(store, Gson()))(Locale.ENGLISH).dataOrNull()!!
        // One horoscope is expected for each HoroscopeType, in the enum's declaration order.
        assertEquals(HoroscopeType.values().toList(), horoscopes.map { it.type })
        // Only at least one horoscope needs aspects.
        assertTrue(horoscopes.any { it.aspects.isNotEmpty() })
    }
}
