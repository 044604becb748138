/*
 * Checks that the onboarding step and the sign-in type written by the save use cases are what the
 * get use cases read back from the same store.
 */
package hint.horoscope.shared.domain

import android.app.Application
import app.livedata.event.dataOrNull
import app.usecase.onboarding.SaveAuthTypeUseCase
import app.usecase.onboarding.SaveOnboardingStateUseCase
import hint.horoscope.shared.data.SpKeyValRepo
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase.OnboardingState
import hint.horoscope.shared.domain.onboarding.GetSelectedAuthTypeUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnboardingStateTest {

    private val store = SpKeyValRepo(RuntimeEnvironment.getApplication())

    @Test
    fun aFreshInstallStartsAtWelcomeAndResumesAtTheLastSavedStep() = runBlocking {
        val getState = GetOnboardingStateUseCase(store)
        val saveState = SaveOnboardingStateUseCase(store)
        // With nothing saved yet, the state reads as WELCOME.
        assertEquals(OnboardingState.WELCOME, getState(Unit).dataOrNull())
        for (step in listOf(OnboardingState.EMAIL, OnboardingState.NAME, OnboardingState.SUBSCRIBED)) {
            saveState(step)
            // A new GetOnboardingStateUseCase is built for each step, so the value must come from
            // the store and not from anything an earlier instance kept.
            assertEquals(step, GetOnboardingStateUseCase(store)(Unit).dataOrNull())
        }
    }

    @Test
    fun theChosenSignInTypeIsKept() = runBlocking {
        SaveAuthTypeUseCase(store)(GetSelectedAuthTypeUseCase.AuthType.GOOGLE)
        assertEquals(GetSelectedAuthTypeUseCase.AuthType.GOOGLE, GetSelectedAuthTypeUseCase(store)(Unit).dataOrNull())
    }
}
