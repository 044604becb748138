/*
 * Checks the Compatibility tab and the use cases behind it. The UI test turns the top wheel, opens
 * the viewer, compares its percent with CompatibilityCalculatorUseCase run on the app's raw table,
 * and meets the freemium popup on the second check. The other two tests call the calculator and
 * CompatibilityTextIdsUseCase directly, with no Home. calculate reads the raw table or a given
 * text, and checkCompatibility presses next and waits for the viewer's adapter before handing back
 * its recycler.
 */
package hint.horoscope.astrology.ui.home.compatibility

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.compatibility.CompatibilityCalculationInput
import app.compatibility.CompatibilityCalculatorUseCase
import app.compatibility.CompatibilityTextIdsUseCase
import app.livedata.event.dataOrNull
import hint.horoscope.astrology.R
import hint.horoscope.astrology.StartApp
import hint.horoscope.astrology.idleUntil
import hint.horoscope.astrology.ui.common.freemiumpopup.FreemiumPopupAlert
import hint.horoscope.astrology.ui.home.HomeActivity
import hint.horoscope.astrology.ui.home.compatibility.selector.CompatibilityRecyclerView
import hint.horoscope.astrology.ui.home.compatibility.viewer.CompatibilityViewerAdapter
import hint.horoscope.astrology.ui.home.openHome
import hint.horoscope.model.compatibility.CompatibilityPercentages
import hint.horoscope.model.compatibility.CompatibilityType
import hint.horoscope.model.zodiac.ZodiacSign
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase.OnboardingState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CompatibilityTabTest {

    @After
    fun tearDown() = stopKoin()

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = StartApp.startBackend()
    }

    /**
     * Opens a new stream of the raw table on each call, so each calculation gets one that is
     * unread.
     */
    private fun table() = RuntimeEnvironment.getApplication().resources.openRawResource(R.raw.compatibilty_percentage)

    /**
     * A given text replaces the raw table, which lets a test feed a partial one; runBlocking waits
     * for the suspend call and hands back its result.
     */
    private fun calculate(signs: Pair<ZodiacSign, ZodiacSign>, text: String? = null) = runBlocking {
        CompatibilityCalculatorUseCase().execute(CompatibilityCalculationInput(text?.byteInputStream() ?: table(), signs))
    }

    /**
     * The sign name shown in the view at the wheel's centre; the cast fails if that view is not a
     * TextView.
     */
    private fun centred(wheel: CompatibilityRecyclerView) = (CompatibilityRecyclerView.centerViewOf(wheel) as TextView).text.toString()

    /**
     * Presses next on the selector, waits for the viewer's adapter, then pauses so its first rows
     * are bound before the caller reads position 0.
     */
    private fun checkCompatibility(home: HomeActivity): RecyclerView {
        home.findViewById<View>(R.id.next).performClick()
        assertTrue(idleUntil { home.findViewById<RecyclerView>(R.id.recycler)?.adapter is CompatibilityViewerAdapter })
        idleUntil(500) { false }
        return home.findViewById(R.id.recycler)
    }

    @Test
    fun twoSignsPickedOnTheWheelsShowTheirCompatibilityInTheViewerUntilTheFreemiumLimit() {
        val home = openHome(OnboardingState.SUBSCRIPTION_SKIPPED)
        home.findViewById<View>(R.id.compatibilityTab).performClick()
        assertTrue(idleUntil { home.findViewById<View>(R.id.next) != null })
        val top = home.findViewById<CompatibilityRecyclerView>(R.id.topRecycler)
        val bottom = home.findViewById<CompatibilityRecyclerView>(R.id.bottomRecycler)
        // Waits for the wheels to settle on their starting signs: Libra on top and the profile's
        // Leo below.
        idleUntil { centred(top) to centred(bottom) == "Libra" to "Leo" }
        assertEquals("Libra" to "Leo", centred(top) to centred(bottom)) // the user's sign below
        // a tap on the sign right of the centre brings it to the centre and picks it
        val x = top.width * 7 / 8f
        // A down and an up at one point, with no move between, make a tap; for a wheel 800 px wide
        // the tap lands at x = 800 * 7 / 8 = 700, right of the centre at 400.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) top.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10f, 0))
        idleUntil { top.scrollState == RecyclerView.SCROLL_STATE_IDLE && centred(top) == "Scorpio" } // the wheel reports its pick once it stops
        assertEquals("Scorpio", centred(top))

        val recycler = checkCompatibility(home)
        val row = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        // The top wheel's pick shows on the left and the profile's sign on the right.
        assertEquals(listOf("Scorpio", "Leo"), listOf(R.id.leftSignName, R.id.rightSignName).map { row.findViewById<TextView>(it).text.toString() })
        // The expected percent comes from the same raw table for Scorpio with Leo, so the check
        // holds whatever the table's numbers are.
        assertEquals("${calculate(ZodiacSign.SCORPIO to ZodiacSign.LEO)!!.relationship}%", row.findViewById<TextView>(R.id.relationshipPercent).text.toString())
        // a tap on a kind brings its description to the top
        row.findViewById<View>(R.id.relationshipFrame).performClick()
        // Reads a text of the first visible row, or null while no row is bound there.
        fun first(id: Int) = recycler.findViewHolderForAdapterPosition((recycler.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
            ?.itemView?.findViewById<TextView>(id)?.text?.toString()
        idleUntil { first(R.id.compatibilityLabel) == "Relationship" }
        assertEquals("Relationship", first(R.id.compatibilityLabel))
        // The picked order was Scorpio then Leo, yet the text is the leo_scorpio resource, so the
        // description does not follow the order of the signs.
        assertEquals(home.getString(R.string.compatibility_leo_scorpio_relationship), first(R.id.compatibilityText))
        assertNull(home.supportFragmentManager.fragments.firstOrNull { it is FreemiumPopupAlert }) // the first check is free

        // Back returns to the selector, from where the same pair is checked again, this time past
        // the free limit.
        home.onBackPressed()
        assertTrue(idleUntil { home.findViewById<View>(R.id.next) != null })
        checkCompatibility(home)
        assertTrue(idleUntil(5_000) { home.supportFragmentManager.fragments.any { it is FreemiumPopupAlert } })
        // The popup's back button closes it; the next check waits for the selector with no viewer.
        home.supportFragmentManager.fragments.first { it is FreemiumPopupAlert }.requireView().findViewById<View>(R.id.back).performClick()
        assertTrue(idleUntil { home.findViewById<View>(R.id.next) != null && home.findViewById<View>(R.id.recycler) == null }) // closed: back to the selector
    }

    @Test
    fun theCalculationReadsEitherOrderOfTheSignsAndNeedsEveryKind() {
        val libraCapricorn = calculate(ZodiacSign.LIBRA to ZodiacSign.CAPRICORN)
        // Libra with Capricorn gives the table's six values, one per kind.
        assertEquals(CompatibilityPercentages(50, 53, 46, 49, 52, 45), libraCapricorn)
        // Swapping the signs must give the same percentages.
        assertEquals(libraCapricorn, calculate(ZodiacSign.CAPRICORN to ZodiacSign.LIBRA))
        // The text holds two kinds of Leo with Virgo and a value of another pair, so the pair
        // lacks kinds and the calculation gives null.
        val partial = "\"leo_virgo_work\": 70,\n\"leo_virgo_general\": 60,\n\"leo_leo_family\": 90"
        assertNull(calculate(ZodiacSign.LEO to ZodiacSign.VIRGO, partial))
    }

    @Test
    fun eachPairOfSignsHasItsOwnDescriptionOfEachKindInEitherOrder() {
        val app = RuntimeEnvironment.getApplication()
        // Each text id is resolved by its resource name through getIdentifier; a name with no
        // resource gives id 0 and getString then throws.
        fun texts(signs: Pair<ZodiacSign, ZodiacSign>) = runBlocking { CompatibilityTextIdsUseCase()(signs).dataOrNull()!! }
            .map { app.getString(app.resources.getIdentifier(it.descriptionResName, "string", app.packageName)) }
        val virgoLeo = texts(ZodiacSign.VIRGO to ZodiacSign.LEO)
        // The set size equals the number of kinds only when no two kinds share a text.
        assertEquals(CompatibilityType.values().size, virgoLeo.toSet().size)
        assertTrue(virgoLeo.all { "Leo" in it && "Virgo" in it })
        // Both orders of the pair give the same texts in the same order.
        assertEquals(virgoLeo, texts(ZodiacSign.LEO to ZodiacSign.VIRGO))
        // No text of Leo with Cancer is reused for Virgo with Leo.
        assertTrue(texts(ZodiacSign.LEO to ZodiacSign.CANCER).none { it in virgoLeo })
    }
}
