package hint.horoscope.astrology.ui.home.compatibility

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.compatibility.CompatibilityCalculationInput
import app.compatibility.CompatibilityCalculatorUseCase
import hint.horoscope.astrology.R
import hint.horoscope.astrology.StartApp
import hint.horoscope.astrology.idleUntil
import hint.horoscope.astrology.ui.home.compatibility.viewer.CompatibilityViewerAdapter
import hint.horoscope.astrology.ui.home.openHome
import hint.horoscope.model.compatibility.CompatibilityPercentages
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

    private fun table() = RuntimeEnvironment.getApplication().resources.openRawResource(R.raw.compatibilty_percentage)

    private fun calculate(signs: Pair<ZodiacSign, ZodiacSign>, text: String? = null) = runBlocking {
        CompatibilityCalculatorUseCase().execute(CompatibilityCalculationInput(text?.byteInputStream() ?: table(), signs))
    }

    @Test
    fun theSelectorShowsTheComputedCompatibilityOfTwoSignsInTheViewer() {
        val home = openHome(OnboardingState.SUBSCRIPTION_SKIPPED)
        home.findViewById<android.view.View>(R.id.compatibilityTab).performClick()
        assertTrue(idleUntil { home.findViewById<android.view.View>(R.id.next) != null })
        idleUntil(1_000) { false } // the wheels settle on Libra (top) and the user's Capricorn (bottom)
        home.findViewById<android.view.View>(R.id.next).performClick()
        assertTrue(idleUntil { home.findViewById<RecyclerView>(R.id.recycler)?.adapter is CompatibilityViewerAdapter })
        val recycler = home.findViewById<RecyclerView>(R.id.recycler)
        idleUntil(500) { false }
        val row = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        // the viewer shows the two signs the wheels stand at, with their computed compatibility
        fun sign(id: Int) = ZodiacSign.values().single { it.name.equals(row.findViewById<TextView>(id).text.toString(), true) }
        val pair = sign(R.id.leftSignName) to sign(R.id.rightSignName)
        assertEquals("${calculate(pair)!!.relationship}%", row.findViewById<TextView>(R.id.relationshipPercent).text.toString())
    }

    @Test
    fun theCalculationReadsEitherOrderOfTheSignsAndNeedsEveryKind() {
        val libraCapricorn = calculate(ZodiacSign.LIBRA to ZodiacSign.CAPRICORN)
        assertEquals(CompatibilityPercentages(50, 53, 46, 49, 52, 45), libraCapricorn)
        assertEquals(libraCapricorn, calculate(ZodiacSign.CAPRICORN to ZodiacSign.LIBRA))
        val partial = "\"leo_virgo_work\": 70,\n\"leo_virgo_general\": 60,\n\"leo_leo_family\": 90"
        assertNull(calculate(ZodiacSign.LEO to ZodiacSign.VIRGO, partial))
    }
}
