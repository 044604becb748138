/*
 * Shows the core personality planets as a horizontal list inside a card, and inflates its layout
 * once at construction. Each setData call turns the visibility state into dimming, the helper
 * icon's click handling and a new three-item list with its own adapter. A planet tap is matched by
 * type against the data's server planets. It reaches itemClickListener only when the state allows
 * interaction and a match is found. The two anchor getters hand out the helper icon and the planet
 * list views.
 */
package hint.horoscope.astrology.ui.home.you.main.sections

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.home.you.main.adapter.pagereditem.PlanetType
import hint.horoscope.model.you.http.YouServerPlanet
import hint.horoscope.shared.domain.you.GetYouTutorialStateUseCase
import pf.PlanetItem
import pf.PlanetItemAdapter
import sf.SectionIconClickListener
import sf.YouCoreSectionData
import sf.YouPlanetFinder

class YouCoreSection(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Receives the tapped planet type together with the server planet found for it, and is called
     * only after that lookup succeeds.
     */
    interface YouCoreItemClickListener {
        fun onPlanetClick(type: PlanetType, planet: YouServerPlanet)
    }

    var itemClickListener: YouCoreItemClickListener? = null

    var openTutorialListener: ((GetYouTutorialStateUseCase.YouTutorialState) -> Unit)? =
        null

    init {
        // attachToRoot is false, so the inflated layout is added to this frame explicitly as a
        // child.
        addView(LayoutInflater.from(context).inflate(R.layout.you_core_section, this, false))
    }

    fun setData(data: YouCoreSectionData) {
        when (data.visibility) {
            // Only FULLY_COVERED dims the whole section. The title-and-help state leaves the
            // section's own alpha unchanged and dims individual views instead.
            YouPlanetCoreVisibility.FULLY_COVERED -> alpha = 0.5f
            YouPlanetCoreVisibility.VISIBLE -> alpha = 1.0f
            YouPlanetCoreVisibility.COVERED_BESIDES_OF_LAST_ITEM -> alpha = 1.0f
            YouPlanetCoreVisibility.COVERED_BESIDES_OF_TITLE_AND_HELP -> {
                // Dim everything except the helper icon and the title
                findViewById<Group>(R.id.allBesidesOfHelperAndTitle).run {
                    // Each id is looked up from rootView, so the search covers the whole view tree
                    // and not only this section.
                    referencedIds.forEach {
                        rootView.findViewById<View>(it).alpha = 0.5f
                    }
                }
                // These two lines run after the group loop, so the icon and title stay fully
                // opaque even if the group references them.
                findViewById<ImageView>(R.id.core_helper_icon).alpha = 1.0f
                findViewById<TextView>(R.id.title).alpha = 1.0f
            }
        }

        findViewById<TextView>(R.id.title).setText(R.string.yourCorePersonality)
        // Only the VISIBLE state passes true to the helper icon's listener.
        val isTutorialVisible = data.visibility == YouPlanetCoreVisibility.VISIBLE
        findViewById<ImageView>(R.id.core_helper_icon).setOnClickListener(
            SectionIconClickListener(isTutorialVisible, this)
        )
        findViewById<TextView>(R.id.subtitle).setText(R.string.thereAreThreeKeyPillarsToYourPersonality)

        // Taps are handled only for VISIBLE and COVERED_BESIDES_OF_LAST_ITEM. For example,
        // FULLY_COVERED gives false here, and every tap is then dropped.
        val isInteractiveView = data.visibility != YouPlanetCoreVisibility.FULLY_COVERED &&
                data.visibility != YouPlanetCoreVisibility.COVERED_BESIDES_OF_TITLE_AND_HELP

        val isWaitOnBorn =
            data.visibility == YouPlanetCoreVisibility.COVERED_BESIDES_OF_LAST_ITEM

        // This is true only for VISIBLE, and it feeds isVisible for Sun and Moon. In
        // COVERED_BESIDES_OF_LAST_ITEM both of them get false, while the rising sign gets
        // isWaitOnBorn true.
        val isPermissionSufficient = when (data.visibility) {
            YouPlanetCoreVisibility.FULLY_COVERED -> false
            YouPlanetCoreVisibility.VISIBLE -> true
            YouPlanetCoreVisibility.COVERED_BESIDES_OF_LAST_ITEM -> false
            YouPlanetCoreVisibility.COVERED_BESIDES_OF_TITLE_AND_HELP -> false
        }

        findViewById<RecyclerView>(R.id.recycler).run {
            layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false
            )
            // The list order is Sun, Moon, rising sign. The rising sign's third argument is false
            // only in COVERED_BESIDES_OF_TITLE_AND_HELP.
            val list = listOf<PlanetItem>(
                PlanetItem(PlanetType.SUN, isVisible = isPermissionSufficient),
                PlanetItem(PlanetType.MOON, isVisible = isPermissionSufficient),
                PlanetItem(PlanetType.RISING_SIGN, isWaitOnBorn, data.visibility != YouPlanetCoreVisibility.COVERED_BESIDES_OF_TITLE_AND_HELP)
            )
            // A new adapter is built on every setData call, so the click lambda always reads the
            // latest data and flags.
            adapter = PlanetItemAdapter(list) {
                // The lookup gives null when data.planets has no entry for the tapped type, and
                // the tap is then ignored.
                val planet = YouPlanetFinder.findPlanet(data.planets, it.type)
                if (isInteractiveView && planet != null) {
                    itemClickListener?.onPlanetClick(it.type, planet)
                }
            }
        }

    }

    /**
     * Each getter finds its view again on every call.
     */
    fun getTopAnchorView(): View =
        findViewById<ImageView>(R.id.core_helper_icon)
    fun getBottomAnchorView(): View =
        findViewById<RecyclerView>(R.id.recycler)

}
