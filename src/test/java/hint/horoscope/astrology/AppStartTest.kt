package hint.horoscope.astrology

import app.logging.CrashlyticsTree
import app.livedata.event.dataOrNull
import app.settings.KeyValueStore
import com.google.firebase.iid.FirebaseInstanceId
import app.usecase.onboarding.SaveOnboardingStateUseCase
import hint.horoscope.astrology.ui.home.HomeActivity
import hint.horoscope.astrology.ui.home.HomeTab
import hint.horoscope.astrology.ui.onboarding.OnboardingActivity
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase.OnboardingState
import hint.horoscope.shared.domain.subscription.HasAnyActiveSubscriptionUseCase
import kotlinx.android.synthetic.main.activity_home.*
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import io.smooch.core.Smooch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

/**
 * Writes through the Koin graph that HintApp started. It must run before startApp, because
 * LauncherActivity reads the state as it starts.
 */
fun saveState(state: OnboardingState) = runBlocking {
    SaveOnboardingStateUseCase(GlobalContext.get().get<KeyValueStore>())(state)
}

/** The app's start: LauncherActivity opens onboarding at its first step, or at the step saved. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * Each test gets a new HintApp that starts Koin again. Stopping it here keeps that start from
     * meeting a running context.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Runs once per class, so the endpoint properties are set before the first HintApp reads them.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = StartApp.startBackend()
    }

    /**
     * Null while the nav graph has no current destination.
     */
    private fun onboardingStep() = (startApp() as OnboardingActivity).navController.currentDestination?.id

    @Test
    fun aFreshStartOpensOnboardingAtItsFirstStep() {
        assertEquals(R.id.authMethodSelectorFragment, onboardingStep())
        // HintApp's start: Smooch has the Firebase push token, errors go to Crashlytics
        assertEquals(FirebaseInstanceId.getInstance().instanceId.result.token, Smooch.pushToken)
        assertTrue(Timber.forest().any { it is CrashlyticsTree })
    }

    @Test
    fun aSavedStateResumesAtThatStep() {
        // Saved before startApp; saving after launch would not change where it opens.
        saveState(OnboardingState.NAME)
        assertEquals(R.id.nameEnterFragment, onboardingStep())
    }
}

/** Finished onboarding with an active subscription: LauncherActivity opens Home on the Hint tab. */
@RunWith(RobolectricTestRunner::class)
class HomeStartTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun finishedOnboardingWithAnActiveSubscriptionOpensHomeOnTheHintTab() {
        saveState(OnboardingState.SUBSCRIBED)
        val home = startApp() as HomeActivity
        // The launcher saw the subscription (the shipped Optimizely datafile also turns freemium on, which opens Home too)
        assertTrue(runBlocking { GlobalContext.get().get<HasAnyActiveSubscriptionUseCase>()(Unit).dataOrNull() } == true)
        assertEquals(HomeTab.HINT, home.viewModel.homeTabsLive.value)
        assertEquals(home.getColor(R.color.selector_active_color), home.hintText.currentTextColor)
    }

    companion object {
        // What the billing stand-in reports, set before HintApp starts RevenueCat
        @BeforeClass
        @JvmStatic
        fun subscribe() = StartApp.subscribe()

        @AfterClass
        @JvmStatic
        fun unsubscribe() = StartApp.unsubscribe()
    }
}
