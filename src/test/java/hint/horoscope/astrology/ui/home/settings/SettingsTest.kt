/*
 * Drives settings inside Home's nav host. Each test starts from openHome with its saved profile,
 * opens the settings overview from the avatar, then edits, saves or cancels the account and reads
 * back what GetProfileUseCase returns. screen takes the nav host's last child fragment as the
 * current screen, so v and click act on it alone, and waitFor checks the nav controller's
 * destination id after each move. Koin stops after each test and the backend starts once for the
 * class.
 */
package hint.horoscope.astrology.ui.home.settings

import android.content.ClipboardManager
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.livedata.event.dataOrNull
import app.onboarding.place.PlaceAdapter
import app.usecase.profile.GetProfileUseCase
import hint.horoscope.astrology.R
import hint.horoscope.astrology.StartApp
import hint.horoscope.astrology.idleUntil
import hint.horoscope.astrology.startApp
import hint.horoscope.astrology.ui.home.HomeActivity
import hint.horoscope.astrology.ui.home.aspects
import hint.horoscope.astrology.ui.home.openHome
import hint.horoscope.datepicker.SingleDateAndTimePicker
import hint.horoscope.model.profile.Gender
import hint.horoscope.model.zodiac.ZodiacSign
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase.OnboardingState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** Settings from the Hint tab's avatar: the overview, the account editor and the place of birth selector. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Reassigned when a test starts the app again; every helper reads this field, so they follow
     * the new Home.
     */
    private lateinit var home: HomeActivity

    @Before
    fun openSettings() {
        home = openHome(OnboardingState.SUBSCRIPTION_SKIPPED)
        click(R.id.you_icon)
        waitFor(R.id.settingsOverviewFragment)
        // The overview shows the first name, a space and the surname, here still empty.
        assertEquals("Ann ", v<TextView>(R.id.name).text.toString())
    }

    @After
    fun tearDown() = stopKoin()

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = StartApp.startBackend()
    }

    /**
     * The nav host's last child fragment is taken as the screen on display.
     */
    private fun screen(): Fragment =
        (home.supportFragmentManager.findFragmentById(R.id.homeNavFragment) as NavHostFragment).childFragmentManager.fragments.last()

    /**
     * Fails the test unless the nav controller reaches the destination within the wait.
     */
    private fun waitFor(id: Int) =
        assertTrue(idleUntil { (home.supportFragmentManager.findFragmentById(R.id.homeNavFragment) as NavHostFragment).navController.currentDestination?.id == id })

    /**
     * Looks up the view in the current screen only, so an id also used elsewhere in Home resolves
     * to the screen's.
     */
    private fun <T : View> v(id: Int): T = screen().requireView().findViewById(id)

    /**
     * Clicks, then pauses 300 ms so the screen reacts before the next step.
     */
    private fun click(id: Int) = v<View>(id).performClick().also { idleUntil(300) { false } }

    /**
     * The profile as stored, read fresh on each call; the !! fails if none is saved.
     */
    private fun profile() = runBlocking { GlobalContext.get().get<GetProfileUseCase>()(Unit).dataOrNull()!! }

    // Turns a wheel as a swipe would: the value changes and the wheel's listener hears of it
    private fun NumberPicker.turnTo(value: Int) {
        val old = this.value
        this.value = value
        // Setting value alone does not call the listener, so the private field that holds it is
        // read by reflection and the listener called with the old and new values.
        val listener = NumberPicker::class.java.getDeclaredField("mOnValueChangeListener").apply { isAccessible = true }.get(this)
        (listener as NumberPicker.OnValueChangeListener).onValueChange(this, old, value)
    }

    private fun edit() {
        click(R.id.editAccount)
        waitFor(R.id.editAccountFragment)
    }

    private fun save() {
        click(R.id.done)
        waitFor(R.id.settingsOverviewFragment)
    }

    @Test
    fun theBirthDateAndTheGenderChangeAndAreSaved() {
        edit()
        click(R.id.dateOfBirth)
        // The date picker's wheels come as day, month and year, and the destructuring relies on
        // that order.
        val (day, month, year) = v<SingleDateAndTimePicker>(R.id.dateOfBirthPicker).wheelPickers
        // Calendar.JULY is 6, months counting from 0; the field below must show the picked date.
        year.turnTo(1990); month.turnTo(Calendar.JULY); day.turnTo(15)
        assertEquals("July 15, 1990", v<TextView>(R.id.dateOfBirthValue).text.toString())
        click(R.id.timeOfBirth)
        val (hour, minute) = v<SingleDateAndTimePicker>(R.id.timeOfBirthPicker).wheelPickers
        hour.turnTo(8); minute.turnTo(30)
        assertEquals("8:30 AM", v<TextView>(R.id.timeOfBirthValue).text.toString())
        click(R.id.gender)
        // Value 0 of the gender wheel is Male, as the label check shows.
        v<NumberPicker>(R.id.genderPicker).turnTo(0)
        assertEquals("Male", v<TextView>(R.id.genderValue).text.toString())
        save()

        val saved = profile()
        assertEquals(Gender.MALE, saved.gender)
        val born = Calendar.getInstance().apply { time = saved.dateOfBirth!! }
        // Read in the default time zone, the saved date keeps the picked year, month and day.
        assertEquals(listOf(1990, Calendar.JULY, 15), listOf(born.get(Calendar.YEAR), born.get(Calendar.MONTH), born.get(Calendar.DAY_OF_MONTH)))
        assertEquals(ZodiacSign.CANCER, saved.zodiacSign) // the sign follows the date
        assertEquals(saved.dateTimeOfBirthLong!! / 1000, saved.gmtDateOfBirth) // the backend's, in seconds; Madrid's solar zone: no offset
        home.onBackPressed() // the Hint tab follows the new date
        // Every Hint text must be rewritten for the new sign and gender.
        assertTrue(idleUntil { aspects(home).isNotEmpty() && aspects(home).all { "as a Cancer man" in it.horoscope } })
    }

    @Test
    fun theSurnameAndTheTimeOfBirthOutliveAStartFromTheLauncher() {
        edit()
        // Only the surname changes; the birth time stays 07:45 as openHome saved it.
        v<EditText>(R.id.surnameValue).setText("Varga")
        save()
        assertEquals("Ann Varga", v<TextView>(R.id.name).text.toString())
        // The first Home is finished before the app starts again from the launcher.
        home.finish()
        home = startApp() as HomeActivity // Home refreshes the profile from the user's attributes
        check(idleUntil { aspects(home).isNotEmpty() })
        click(R.id.you_icon)
        waitFor(R.id.settingsOverviewFragment)
        assertEquals("Ann Varga", v<TextView>(R.id.name).text.toString())
        edit()
        // 07:45, the time openHome saved, must survive the new start.
        assertEquals("7:45 AM", v<TextView>(R.id.timeOfBirthValue).text.toString())
    }

    @Test
    fun aNewPlaceOfBirthIsPickedAndSaved() {
        edit()
        click(R.id.placeOfBirth)
        waitFor(R.id.settingsPlaceOfBirthFragment)
        // A partial query; the wait below is for results that match it.
        v<EditText>(R.id.search).setText("Par")
        val list = v<RecyclerView>(R.id.placesRecycler)
        // Waits until the first result starts with the query and its row is bound, so the click
        // reaches a real row.
        assertTrue(idleUntil { (list.adapter as PlaceAdapter).places.firstOrNull()?.name?.startsWith("Par") == true && list.findViewHolderForAdapterPosition(0) != null })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor(R.id.editAccountFragment)
        // Back in the editor, the field shows the picked place once it updates.
        assertTrue(idleUntil { v<TextView>(R.id.placeOfBirthValue).text.startsWith("Paris") })
        save()
        val place = profile().placeOfBirth!!
        assertEquals("Paris" to "France", place.city to place.country)
        // Latitude compared within 1e-4 degrees.
        assertEquals(48.8566, place.lat!!, 1e-4)
    }

    @Test
    fun cancelLeavesTheSavedProfileAsItWas() {
        edit()
        click(R.id.gender)
        v<NumberPicker>(R.id.genderPicker).turnTo(0)
        // Cancel discards the gender turned on the wheel.
        click(R.id.cancel)
        waitFor(R.id.settingsOverviewFragment)
        assertEquals(Gender.FEMALE, profile().gender)
        edit()
        // A new editor reads the stored profile, so it shows the old gender.
        assertEquals("Female", v<TextView>(R.id.genderValue).text.toString())
    }

    @Test
    fun manageAccountShowsTheUserIdAndCopiesIt() {
        click(R.id.manageAccount)
        waitFor(R.id.manageAccountFragment)
        // The id shown must be the current mParticle user's.
        val userId = GlobalContext.get().get<MParticleHelper>().getCurrentUserId().toString()
        assertEquals(userId, v<TextView>(R.id.mpidValue).text.toString())
        click(R.id.mpidValue)
        val clipboard = home.getSystemService(ClipboardManager::class.java)
        // Tapping the id copies it to the clipboard as the first item of the primary clip.
        assertEquals(userId, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
