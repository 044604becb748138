/*
 * Walks Home's You tab against the test backend: the planets of the astro-coach data, the planet
 * and aspect pages, the see-all list, the way back, and the info pager opened from a list item.
 * The shown helper polls for a view by id until a check on it holds, and each step waits on it so
 * the views that the previous tap brings are there before they are read or tapped. Koin stops
 * after the test and the backend starts once for the class.
 */
package hint.horoscope.astrology.ui.home

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import hint.horoscope.astrology.R
import hint.horoscope.astrology.StartApp
import hint.horoscope.astrology.idleUntil
import hint.horoscope.astrology.ui.home.you.main.adapter.YouPageAdapter
import hint.horoscope.model.you.Type
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase.OnboardingState
import home.you.pager.model.PageredItem
import home.you.seeall.adapter.SeeAllAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YouTabTest {

    @After
    fun tearDown() = stopKoin()

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = StartApp.startBackend()
    }

    /**
     * Polls findViewById until a view of type T with this id exists and passes check; it returns
     * the last lookup, which can be null or a view that never passed check when the wait runs out,
     * so callers use !! or test for null.
     */
    private inline fun <reified T : View> HomeActivity.shown(id: Int, crossinline check: (T) -> Boolean): T? {
        var view: T? = null
        idleUntil { view = findViewById<View>(id) as? T; view?.let(check) == true }
        return view
    }

    @Test
    fun theYouTabShowsThePlanetsSeeAllListsThemAndAnItemOpensItsInfo() {
        val home = openHome(OnboardingState.SUBSCRIPTION_SKIPPED)
        // The planets come from the view model's astro-coach data, which must load before the tab
        // is opened and compared.
        assertTrue(idleUntil { home.viewModel.astroCoachLive.value != null })
        val planets = home.viewModel.astroCoachLive.value!!.planets
        assertEquals("Leo", planets.first { it.planetName == "Sun" }.inSign) // born 14 August 1988
        home.findViewById<View>(R.id.youTab).performClick()

        // Waits until the page adapter holds both blocks before they are read.
        val items = home.shown<RecyclerView>(R.id.items) { (it.adapter as? YouPageAdapter)?.items?.size == 2 }!!
        val pages = (items.adapter as YouPageAdapter).items.map { it as PageredItem }
        assertEquals(listOf(Type.PLANET, Type.ASPECT), pages.map { it.youType })
        // The planet page holds groups of items; their sizes summed must equal the planet count,
        // so no planet is dropped or repeated.
        assertEquals(planets.size, pages[0].items.sumOf { it.items.size })
        val block = items.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Your planets", block.findViewById<TextView>(R.id.see_all_title).text.toString())

        block.findViewById<View>(R.id.see_all).performClick()
        // See all must list one item per planet; null here means the list never reached that size.
        val list = home.shown<RecyclerView>(R.id.list) { (it.adapter as? SeeAllAdapter)?.listItems?.size == planets.size }
        assertTrue("See all lists the planets", list != null)
        home.findViewById<Toolbar>(R.id.toolbar).children.filterIsInstance<ImageButton>().single().performClick() // the up arrow
        // Back means the see-all screen's toolbar is gone and the You tab's see-all button is
        // shown again.
        assertTrue("back on the You tab", idleUntil { home.findViewById<View>(R.id.toolbar) == null && home.findViewById<View>(R.id.see_all) != null })
        home.shown<View>(R.id.see_all) { true }!!.performClick()
        // Item 1 is tapped, not item 0, so the pager's current item proves it follows the tapped
        // position instead of opening at the start.
        home.shown<RecyclerView>(R.id.list) { it.findViewHolderForAdapterPosition(1) != null }!!
            .findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val info = home.shown<ViewPager2>(R.id.content) { it.adapter?.itemCount == planets.size && it.currentItem == 1 }
        assertTrue("the info pager opens on the tapped planet", info != null)
        // The header must name the planet at index 1, the one tapped.
        assertTrue(idleUntil { home.findViewById<TextView>(R.id.headerTitle)?.text == planets[1].planetName })
    }
}
