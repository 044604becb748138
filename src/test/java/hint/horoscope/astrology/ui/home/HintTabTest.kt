/*
 * Runs the Hint tab of Home in Robolectric against the test backend. openHome saves an onboarding
 * state and a profile the way onboarding would, starts the app and waits for aspects.
 * openFirstAspect taps the first aspect and builds AspectActivity from the intent that tap
 * recorded, and popupShown polls for the freemium popup on that screen. The helpers resolve use
 * cases from Koin's GlobalContext, so they run only between the app's start and tearDown's
 * stopKoin. The free user's tests check the period tabs, and that the second opened horoscope
 * brings the popup and through it the paywall; the subscriber's test checks that no popup comes.
 */
package hint.horoscope.astrology.ui.home

import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.freemium.usecases.FreemiumStatisticsUseCase
import app.livedata.event.dataOrNull
import app.usecase.profile.SaveProfileUseCase
import com.google.android.material.tabs.TabLayout
import hint.horoscope.astrology.R
import hint.horoscope.astrology.StartApp
import hint.horoscope.astrology.idleUntil
import hint.horoscope.astrology.saveState
import hint.horoscope.astrology.startApp
import hint.horoscope.astrology.ui.common.ContainerActivity
import hint.horoscope.astrology.ui.common.freemiumpopup.FreemiumPopupAlert
import hint.horoscope.astrology.ui.home.hint.aspectviewer.AspectActivity
import hint.horoscope.astrology.ui.home.hint.aspectviewer.AspectsAdapter
import hint.horoscope.astrology.ui.home.hint.tabbar.HintTabBar
import hint.horoscope.model.horoscopes.HoroscopeType
import hint.horoscope.model.places.Place
import hint.horoscope.model.profile.Gender
import hint.horoscope.model.profile.Profile
import hint.horoscope.model.profile.RelationshipStatus
import hint.horoscope.model.zodiac.ZodiacSign
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase.OnboardingState
import hint.horoscope.shared.domain.profile.GetGmtDateOfBirthUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.util.Calendar

/** Home after onboarding with a saved profile: the Hint tab, its aspects and the freemium limit. */
fun openHome(state: OnboardingState): HomeActivity {
    SystemClock.setCurrentTimeMillis(System.currentTimeMillis()) // the emulated clock tells today as the app's dates do
    // The state is saved before the launch because startApp's result is cast to HomeActivity
    // below, so the state must be one that ends onboarding.
    saveState(state)
    // Calendar.getInstance uses the default time zone, so this is 07:45 local time on 14 August
    // 1988; the millisecond is zeroed so the saved moment is a whole second.
    val born = Calendar.getInstance().apply { set(1988, Calendar.AUGUST, 14, 7, 45, 0); set(Calendar.MILLISECOND, 0) }.time
    // lat and lon of this place feed the GMT calculation below through the !! reads, so both must
    // be set.
    val madrid = Place("madrid", "Madrid, Community of Madrid, Spain", 40.4168, -3.7038, "Spain", "Community of Madrid", "Madrid", "28013")
    // One instant serves as both date and time of birth; dateTimeOfBirthLong is read from this
    // profile below.
    val profile = Profile(name = "Ann", zodiacSign = ZodiacSign.LEO, gender = Gender.FEMALE, relationshipStatus = RelationshipStatus.SINGLE,
        dateOfBirth = born, timeOfBirth = born, placeOfBirth = madrid)
    // saved as onboarding saves it, on the device and through mParticle (Home reloads the profile from the server's copy),
    // with the GMT birth moment of the backend's calculation
    with(GlobalContext.get().get<MParticleHelper>()) {
        // The attribute setters below need a current mParticle user, so the wait comes first;
        // check throws IllegalStateException with this message when the wait gives up.
        check(idleUntil { identityReady }) { "no mParticle user" }
        setFirstName("Ann")
        setGender(Gender.FEMALE)
        setRelationshipStatus(RelationshipStatus.SINGLE)
        // The !! fails the setup at once if the profile yields no combined birth moment.
        val birth = profile.dateTimeOfBirthLong!!
        setDateOfBirth(birth)
        setPlace(madrid)
        runBlocking {
            // The use case takes latitude, longitude and the birth moment as a Triple;
            // dataOrNull()!! fails on an error result instead of saving a profile without its GMT
            // date.
            val gmt = GlobalContext.get().get<GetGmtDateOfBirthUseCase>()(Triple(madrid.lat!!, madrid.lon!!, birth)).dataOrNull()!!
            getCurrentUser()!!.setUserAttribute("userDateOfBirthGmt", gmt)
            // The local save comes last, once the GMT value is known, so the device copy and the
            // user attribute carry the same value.
            GlobalContext.get().get<SaveProfileUseCase>()(profile.copy(gmtDateOfBirth = gmt))
        }
    }
    // startApp returns the launched activity; the cast fails if the saved state sent the launch
    // elsewhere.
    val home = startApp() as HomeActivity
    // Waiting for aspects means the backend answered and the Hint list is bound, which every
    // caller relies on before reading or tapping it.
    check(idleUntil { aspects(home).isNotEmpty() }) { "the Hint tab shows no aspects" }
    return home
}

/**
 * Reads the list held by the adapter, not the drawn rows; it is empty while the recycler is
 * missing or holds another adapter, so callers can poll it without null checks.
 */
fun aspects(home: HomeActivity) = (home.findViewById<RecyclerView>(R.id.recycler)?.adapter as? AspectsAdapter)?.aspects.orEmpty()

/** Taps the first aspect on the Hint tab and opens the screen that tap starts. */
fun openFirstAspect(home: HomeActivity): AspectActivity {
    // Reads the count of horoscopes the freemium statistics hold as shown, fresh on each call, so
    // before and after can be compared.
    fun views() = runBlocking { GlobalContext.get().get<FreemiumStatisticsUseCase>()(Unit).dataOrNull()!!.showedHoroscopesCount }
    val before = views()
    val recycler = home.findViewById<RecyclerView>(R.id.recycler)
    // Position 0 must already have a view holder, which the aspects wait in openHome gives; the !!
    // fails otherwise.
    recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.aspectText).performClick()
    // Robolectric records the intent instead of starting the activity; nextStartedActivity also
    // takes it off the queue, so the next call sees only the next start.
    val intent = shadowOf(home).nextStartedActivity
    idleUntil { views() > before } // the view is counted
    assertEquals(AspectActivity::class.java.name, intent.component!!.className)
    // The activity is built from the recorded intent and setup takes it through create, start and
    // resume, so it reads the extras the tap put there.
    return Robolectric.buildActivity(AspectActivity::class.java, intent).setup().get()
}

/**
 * True once a FreemiumPopupAlert is among the aspect screen's fragments within waitMs, false when
 * the limit passes first.
 */
fun popupShown(aspect: AspectActivity, waitMs: Long) =
    idleUntil(waitMs) { aspect.supportFragmentManager.fragments.any { it is FreemiumPopupAlert } }

/**
 * Tests for a user who skipped the subscription and so is held to the free horoscope limit.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as a device: the tab bar's fonts must load
class HintTabTest {

    /**
     * Stopping Koin after each test lets the next openHome start the app and its graph afresh.
     */
    @After
    fun tearDown() = stopKoin()

    companion object {
        // The backend starts once, before any test of the class.
        @BeforeClass
        @JvmStatic
        fun startBackend() = StartApp.startBackend()
    }

    @Test
    fun theHintTabShowsTheHoroscopeOfEachPeriod() {
        val home = openHome(OnboardingState.SUBSCRIPTION_SKIPPED)
        // The TabLayout sits inside the HintTabBar view, so it is looked up within it.
        val tabs = home.findViewById<HintTabBar>(R.id.tabBar).findViewById<TabLayout>(R.id.hintTabBar)
        // Listed in tab order, so index i pairs each tab with the period it should load.
        val periods = listOf(HoroscopeType.DAILY, HoroscopeType.TOMORROW, HoroscopeType.WEEKLY, HoroscopeType.MONTHLY)
        assertEquals(listOf("Today", "Tomorrow", "Week", "Month"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        periods.forEachIndexed { i, period ->
            tabs.getTabAt(i)!!.select()
            // A pause that gives the selected tab time to replace the previous period's aspects
            // before the checks.
            idleUntil(500) { false }
            assertTrue(aspects(home).isNotEmpty())
            // Every aspect must be of the selected period and written for the saved profile, a Leo
            // and female; the period name labels a failure.
            assertTrue(period.name, aspects(home).all { it.horoscopeType == period && "as a Leo woman" in it.horoscope })
        }
    }

    @Test
    fun tappingAnAspectOpensItAndPastTheFreemiumLimitThePopupLeadsToThePaywall() {
        val home = openHome(OnboardingState.SUBSCRIPTION_SKIPPED)
        // The first open counts one view, within the free limit.
        val first = openFirstAspect(home)
        assertEquals(aspects(home)[0].title, first.findViewById<TextView>(R.id.aspectTitle).text.toString())
        assertFalse(popupShown(first, 2_000)) // the first horoscope is within the free limit

        // Opening the same aspect again counts a second view, which must bring the popup within
        // five seconds.
        val second = openFirstAspect(home)
        assertTrue(popupShown(second, 5_000))
        val popup = second.supportFragmentManager.fragments.first { it is FreemiumPopupAlert }
        // The buy button starts the paywall from the aspect screen, not from Home, so the started
        // intent is read from second.
        popup.requireView().findViewById<View>(R.id.buy).performClick()
        idleUntil(1_000) { false }
        val paywall = shadowOf(second).nextStartedActivity
        assertEquals(ContainerActivity::class.java.name, paywall.component!!.className)
        // The paywall is the ContainerActivity given the subscription popup's nav graph in the
        // navGraph extra; 0 is the default when the extra is absent, which fails the check.
        assertEquals(R.navigation.popup_subscription_nav_graph, paywall.getIntExtra("navGraph", 0))
    }
}

/**
 * A subscriber opens the same aspect twice; where a free user gets the popup on the second open,
 * none must come here.
 */
@RunWith(RobolectricTestRunner::class)
class HintTabSubscriberTest {

    @After
    fun tearDown() = stopKoin()

    companion object {
        // What the billing stand-in reports, set before HintApp starts RevenueCat
        @BeforeClass
        @JvmStatic
        fun subscribe() = StartApp.subscribe()

        // Undoes subscribe once every test of the class has run.
        @AfterClass
        @JvmStatic
        fun unsubscribe() = StartApp.unsubscribe()
    }

    @Test
    fun aSubscriberGetsNoFreemiumPopup() {
        // The SUBSCRIBED state matches what the store reports for this class.
        val home = openHome(OnboardingState.SUBSCRIBED)
        openFirstAspect(home)
        // The second open is the one past the free limit in HintTabTest, so it is where a popup
        // would show.
        assertFalse(popupShown(openFirstAspect(home), 3_000))
    }
}
