/*
 * Walks the onboarding flow of OnboardingActivity under Robolectric. It reads the current step
 * from the activity's NavController and finds views inside the nav host's primary fragment. The
 * helpers click, type or turn wheels, then wait with idleUntil, either for a fixed time (a
 * condition that never holds) or until a condition holds. profile() and savedState() read back
 * what the flow saved through use cases from Koin. Most tests save an OnboardingState first so the
 * app opens at that step; two share the full e-mail path, and one of those wipes preferences and
 * databases to replay a new install.
 */
package hint.horoscope.astrology.ui.onboarding

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.common.hashPassword
import app.livedata.event.dataOrNull
import app.usecase.profile.GetProfileUseCase
import com.google.android.material.switchmaterial.SwitchMaterial
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.StoreProduct
import hint.backend.HintBackendStub
import hint.horoscope.astrology.HintApp
import hint.horoscope.astrology.R
import hint.horoscope.astrology.StartApp
import hint.horoscope.astrology.idleUntil
import hint.horoscope.astrology.saveState
import hint.horoscope.astrology.startApp
import hint.horoscope.astrology.ui.home.HomeActivity
import hint.horoscope.datepicker.SingleDateAndTimePicker
import hint.horoscope.model.profile.Gender
import hint.horoscope.model.profile.RelationshipStatus
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase.OnboardingState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.text.DateFormat
import java.util.Calendar

/** Onboarding, step by step, from the sign-in screen to Home, and each step's own rule. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    /**
     * Set by start(); every helper below reads views and the nav controller from this activity, so
     * start must run first.
     */
    private lateinit var activity: OnboardingActivity

    @After
    fun tearDown() {
        // Purchases' test fields are static and would carry over into the next test, so they are
        // reset here to empty purchaser info and no offerings.
        Purchases.testPurchaserInfo = PurchaserInfo(emptySet(), emptyMap())
        Purchases.testOfferings = null
        stopKoin()
    }

    /**
     * Resolves any dependency from the running Koin context by its reified type.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /**
     * A given state is saved before the app starts so the app opens at that step; with none, the
     * flow starts at its first screen.
     */
    private fun start(state: OnboardingState? = null) {
        state?.let(::saveState)
        activity = startApp() as OnboardingActivity
    }

    /**
     * Null while the nav graph has no current destination.
     */
    private fun step() = activity.navController.currentDestination?.id

    /**
     * On failure, the message names the resource entry of the step actually reached, or null.
     */
    private fun waitFor(step: Int) = assertTrue("at ${step()?.let(activity.resources::getResourceEntryName)}", idleUntil { step() == step })

    /**
     * Looks inside the fragment shown by the onboarding nav host; requireView throws if that
     * fragment has no view yet.
     */
    private fun <V : View> v(id: Int): V = activity.supportFragmentManager.findFragmentById(R.id.onboardingNavFragment)!!
        .childFragmentManager.primaryNavigationFragment!!.requireView().findViewById(id)

    /**
     * After the click, idles for 300 by giving idleUntil a condition that never holds.
     */
    private fun click(id: Int) = v<View>(id).performClick().also { idleUntil(300) { false } }

    /**
     * Idles for 500 in the same way after setting the text.
     */
    private fun type(id: Int, text: String) = v<EditText>(id).setText(text).also { idleUntil(500) { false } }

    private fun profile() = runBlocking { get<GetProfileUseCase>()(Unit).dataOrNull()!! }

    private fun savedState() = runBlocking { get<GetOnboardingStateUseCase>()(Unit).dataOrNull() }

    // Turns a wheel as a swipe would: the value changes and the wheel's listener hears of it
    private fun NumberPicker.turnTo(value: Int) {
        // Kept so the listener receives both the old and the new value.
        val old = this.value
        this.value = value
        // Setting value in code does not notify NumberPicker's listener, so the private field is
        // read by reflection and called directly. The cast fails if no listener is set.
        val listener = NumberPicker::class.java.getDeclaredField("mOnValueChangeListener").apply { isAccessible = true }.get(this)
        (listener as NumberPicker.OnValueChangeListener).onValueChange(this, old, value)
    }

    /**
     * Types a query, waits for the first search result to be shown and taps it. It then waits
     * until next is both enabled and visible.
     */
    private fun pickPlace(query: String) {
        type(R.id.place, query)
        val list = v<RecyclerView>(R.id.placesRecycler)
        assertTrue(idleUntil { list.isShown && list.findViewHolderForAdapterPosition(0) != null })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(idleUntil { v<View>(R.id.next).isEnabled && v<View>(R.id.next).isShown })
    }

    // Signs up by e-mail, goes through every step and buys on the paywall (the billing stand-in sells one product)
    private fun finishOnboardingByEmail(email: String) {
        // One monthly package is offered so the paywall has something to buy.
        Purchases.testOfferings = Offerings(Offering("default", listOf(Package("monthly", StoreProduct("hint.monthly", "$9.99")))))
        start()
        // Records every destination id from here on, so the screen before the paywall can be
        // checked.
        val visited = mutableListOf<Int>().also { steps -> activity.navController.addOnDestinationChangedListener { _, d, _ -> steps += d.id } }
        waitFor(R.id.authMethodSelectorFragment)
        click(R.id.email)
        waitFor(R.id.emailEnterFragment)
        type(R.id.email, email)
        click(R.id.next)
        waitFor(R.id.passwordInstallFragment)
        type(R.id.password, "Secret12")
        click(R.id.next)
        waitFor(R.id.nameEnterFragment)
        assertFalse(v<View>(R.id.next).isEnabled) // no name, no next
        type(R.id.name, " ")
        v<EditText>(R.id.name).onEditorAction(EditorInfo.IME_ACTION_NEXT) // nor from the keyboard
        // Gives the editor action time to be handled before checking that the step has not
        // changed.
        idleUntil(300) { false }
        assertEquals(R.id.nameEnterFragment, step())
        type(R.id.name, "Anna")
        click(R.id.next)
        waitFor(R.id.dateOfBirthEnterFragment)
        click(R.id.next)
        waitFor(R.id.timeOfBirthEnterFragment)
        click(R.id.next)
        waitFor(R.id.placeOfBirthFragment)
        // The partial query's first result must be Paris; the profile check later expects that
        // city.
        pickPlace("Par")
        click(R.id.next)
        waitFor(R.id.genderFragment)
        click(R.id.female)
        waitFor(R.id.relationshipFragment)
        click(R.id.single)
        waitFor(R.id.onboardingSubscriptionFragment)
        assertEquals(R.id.profileCreatingFragment, visited[visited.lastIndex - 1]) // the profile is made on its own screen first
        click(R.id.next)
        // peek leaves the started intent in place for the next line to take and check.
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aNewUserWalksTheEmailPathThroughThePaywallToHome() {
        finishOnboardingByEmail("anna@hint.app")
        // Buying on the paywall leaves the saved state at SUBSCRIBED.
        assertEquals(OnboardingState.SUBSCRIBED, savedState())
        with(profile()) {
            assertEquals("anna@hint.app", email)
            assertEquals("Anna", name)
            assertEquals(Gender.FEMALE, gender)
            assertEquals(RelationshipStatus.SINGLE, relationshipStatus)
            assertEquals("Paris", placeOfBirth!!.city)
            assertNotNull(zodiacSign)
            assertNotNull(gmtDateOfBirth)
        }
        // The stub backend's account map must hold the e-mail used to sign up as a key.
        assertTrue(HintBackendStub.accounts.containsKey("anna@hint.app"))
    }

    @Test
    fun aReturningUserSignsInOnANewInstallAndGetsTheProfileBack() {
        finishOnboardingByEmail("ben@hint.app")
        // The profile must be filled before the wipe, since the sign-in below is expected to skip
        // the steps for a filled profile.
        val first = profile().also { assertTrue(it.isFilled()) }
        // A new install: the app's data and process gone; the servers (backend, mParticle, store) keep theirs
        val app = RuntimeEnvironment.getApplication() as HintApp
        stopKoin()
        // Clears each shared preferences file by its name without the .xml suffix and commits
        // synchronously, so the next onCreate finds nothing saved.
        File(app.applicationInfo.dataDir, "shared_prefs").list().orEmpty()
            .forEach { app.getSharedPreferences(it.removeSuffix(".xml"), 0).edit().clear().commit() }
        // Deletes every database; onCreate then runs the app's start again, with Koin already
        // stopped above.
        app.databaseList().forEach(app::deleteDatabase)
        app.onCreate()
        start()
        waitFor(R.id.authMethodSelectorFragment)
        click(R.id.email)
        waitFor(R.id.emailEnterFragment)
        type(R.id.email, "ben@hint.app")
        click(R.id.next)
        // An e-mail the backend knows leads to the password-entry step, not the password-setup
        // step used at sign-up.
        waitFor(R.id.passwordEnterFragment)
        type(R.id.password, "Secret12")
        click(R.id.next)
        // The filled profile goes on as the code has it for one: no step again, on to Home
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        with(profile()) {
            assertEquals(listOf(first.name, first.zodiacSign, first.gender, first.relationshipStatus, first.gmtDateOfBirth),
                listOf(name, zodiacSign, gender, relationshipStatus, gmtDateOfBirth))
            // Compared in whole seconds, so lost milliseconds do not fail it: 1000 and 1999 both
            // give 1.
            assertEquals(first.dateTimeOfBirthLong!! / 1000, dateTimeOfBirthLong!! / 1000) // the date and the time of birth
            // The city is compared by name against Paris, together with latitude and longitude.
            assertEquals(listOf("Paris", first.placeOfBirth!!.lat, first.placeOfBirth!!.lon), listOf(placeOfBirth!!.city, placeOfBirth!!.lat, placeOfBirth!!.lon))
        }
    }

    @Test
    fun anInvalidEmailOrAWeakPasswordIsShownAndGoesNoFurther() {
        // Starts at the e-mail step from a saved state, so no sign-in method is chosen.
        start(OnboardingState.EMAIL)
        type(R.id.email, "anna@")
        click(R.id.next)
        // The error must show right after the click, without a wait, while the step stays put.
        assertTrue(v<View>(R.id.errorHint).isShown)
        assertEquals(R.id.emailEnterFragment, step())
        type(R.id.email, "weak@hint.app")
        click(R.id.next)
        waitFor(R.id.passwordInstallFragment)
        // Each differs from the accepted Secret12 in one way: only five characters, no capital, no
        // lower-case letter or no digit. Each must show the error.
        for (weak in listOf("Sec12", "secret12", "SECRET12", "Secretly")) {
            type(R.id.password, weak)
            click(R.id.next)
            assertTrue(weak, v<View>(R.id.errorHint).isShown)
        }
        assertEquals(R.id.passwordInstallFragment, step())
        // Rejected passwords must not create an account in the stub backend.
        assertFalse(HintBackendStub.accounts.containsKey("weak@hint.app"))
    }

    @Test
    fun anExistingUserEntersTheirPasswordOrRestoresIt() {
        // Seeds an account under its hashed password, so the e-mail is known and only Right123
        // matches it.
        HintBackendStub.accounts["old@hint.app"] = hashPassword("Right123")
        start(OnboardingState.EMAIL)
        type(R.id.email, "old@hint.app")
        click(R.id.next)
        waitFor(R.id.passwordEnterFragment)
        type(R.id.password, "Wrong123")
        click(R.id.next)
        assertTrue(idleUntil { v<View>(R.id.errorHint).isShown })
        // Restoring must show a fragment tagged ALERT, searched for two levels below the
        // activity's fragments.
        click(R.id.restorePassword)
        assertTrue(idleUntil { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .any { f -> f.childFragmentManager.findFragmentByTag("ALERT") != null } })
        type(R.id.password, "Right123")
        click(R.id.next)
        waitFor(R.id.nameEnterFragment)
    }

    @Test
    fun theDateOfBirthCannotBeInTheFuture() {
        start(OnboardingState.DATE_OF_BIRTH)
        waitFor(R.id.dateOfBirthEnterFragment)
        // The picker's wheels destructure in day, month, year order.
        val (day, month, year) = v<SingleDateAndTimePicker>(R.id.datePicker).wheelPickers
        val thisYear = Calendar.getInstance().get(Calendar.YEAR)
        // The year wheel runs from the picker's minimum year to the current year.
        assertEquals(SingleDateAndTimePicker.MIN_YEAR to thisYear, year.minValue to year.maxValue)
        // Turns to 31 December of this year (month 11, as in the Calendar check below), a date in
        // the future on any other day.
        year.turnTo(thisYear)
        month.turnTo(11)
        day.turnTo(31)
        val today = DateFormat.getDateInstance(DateFormat.LONG).format(java.util.Date())
        // On 31 December the pick is today itself, so the check is skipped; on any other day the
        // shown date must fall back to today.
        if (today != DateFormat.getDateInstance(DateFormat.LONG).format(Calendar.getInstance().apply { set(Calendar.MONTH, 11); set(Calendar.DAY_OF_MONTH, 31) }.time)) {
            assertEquals(today, v<TextView>(R.id.dateOfBirth).text.toString())
        }
        click(R.id.next)
        waitFor(R.id.timeOfBirthEnterFragment)
        // The saved date of birth must not be after the moment of this check.
        assertFalse(profile().dateOfBirth!!.after(java.util.Date()))
    }

    @Test
    fun anUnknownBirthTimeIsSavedAsNoon() {
        start(OnboardingState.TIME_OF_BIRTH)
        waitFor(R.id.timeOfBirthEnterFragment)
        // Turning on the switch must show the hint text and disable the time picker.
        v<SwitchMaterial>(R.id.dontKnowSwitch).performClick()
        idleUntil(300) { false }
        assertTrue(v<View>(R.id.textSomeone).isShown)
        assertFalse(v<View>(R.id.timePicker).isEnabled)
        click(R.id.next)
        waitFor(R.id.placeOfBirthFragment)
        val time = Calendar.getInstance().apply { time = profile().timeOfBirth!! }
        // The saved time must read 12:00 in the default time zone.
        assertEquals(12 to 0, time.get(Calendar.HOUR_OF_DAY) to time.get(Calendar.MINUTE))
    }

    @Test
    fun thePlaceOfBirthMustBePickedFromTheSearch() {
        start(OnboardingState.PLACE_OF_BIRTH)
        waitFor(R.id.placeOfBirthFragment)
        // Next starts disabled, before any place is picked.
        assertFalse(v<View>(R.id.next).isEnabled)
        // A query with no results must show the not-found view.
        type(R.id.place, "Atlantis")
        assertTrue(idleUntil { v<View>(R.id.placesNotFound).isShown })
        pickPlace("Tok")
        // The picked result fills the field with its city and country.
        assertEquals("Tokyo, Japan", v<EditText>(R.id.place).text.toString())
        click(R.id.next)
        waitFor(R.id.genderFragment)
        with(profile().placeOfBirth!!) {
            // The saved place keeps the picked result's country and latitude.
            assertEquals("Japan" to 35.6762, country to lat)
        }
    }

    companion object {
        /**
         * StartApp.startBackend runs once, before any test of this class.
         */
        @BeforeClass
        @JvmStatic
        fun startBackend() = StartApp.startBackend()
    }
}
