/*
 * Shows four more planets in a fixed-order horizontal list, with the same tap routing as the core
 * section. A tap is matched by type against the data's server planets and goes to
 * itemClickListener only in the VISIBLE state and when a match exists. The visibility state has
 * only two values here, so the whole section is either fully opaque or half transparent. The
 * helper icon's handler is the same in both states.
 */
package hint.horoscope.astrology.ui.home.you.main.sections

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.home.you.main.adapter.pagereditem.PlanetType
import hint.horoscope.model.you.http.YouServerPlanet
import hint.horoscope.shared.domain.you.GetYouTutorialStateUseCase
import k4.MoreHelperClickListener
import pf.PlanetItem
import pf.PlanetItemAdapter
import sf.YouMoreSectionData
import sf.YouPlanetFinder

class YouMoreSection(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Called with the tapped type and the matching server planet, only after a successful lookup.
     */
    interface YouMoreItemClickListener {
        fun onPlanetClick(type: PlanetType, planet: YouServerPlanet)
    }

    var itemClickListener: YouMoreItemClickListener? = null

    var openTutorialListener: ((GetYouTutorialStateUseCase.YouTutorialState) -> Unit)? =
        null

    init {
        addView(LayoutInflater.from(context).inflate(R.layout.you_more_section, this, false))
    }

    fun setData(data: YouMoreSectionData) {
        // This flag is computed first and captured by the click lambda, so FULLY_COVERED drops
        // every tap.
        val isInteractiveView = data.visibility == YouPlanetMoreVisibility.VISIBLE
        alpha = when (data.visibility) {
            YouPlanetMoreVisibility.VISIBLE -> 1.0f
            YouPlanetMoreVisibility.FULLY_COVERED -> 0.5f
        }

        findViewById<TextView>(R.id.title).setText(R.string.aLittleMoreAboutYou)
        // Unlike the core section, this listener gets no visibility flag, so it is set the same
        // way in both states.
        findViewById<ImageView>(R.id.more_helper_icon).setOnClickListener(MoreHelperClickListener(this))
        findViewById<TextView>(R.id.subtitle).setText(R.string.otherImportantPlanetaryPlacements)

        findViewById<RecyclerView>(R.id.recycler).run {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // The list order is the display order, and each item uses PlanetItem's defaults for
            // every argument except type.
            val items = listOf(
                PlanetItem(PlanetType.MERCURY),
                PlanetItem(PlanetType.JUPITER),
                PlanetItem(PlanetType.MIDHEAVEN),
                PlanetItem(PlanetType.VENUS)
            )
            // The adapter is rebuilt on each setData call, which replaces the previous adapter and
            // the data it captured.
            adapter = PlanetItemAdapter(items) {
                // A missing planet gives null here, and the tap then does nothing.
                val planet = YouPlanetFinder.findPlanet(data.planets, it.type)
                if (isInteractiveView && planet != null) {
                    itemClickListener?.onPlanetClick(it.type, planet)
                }
            }
        }


    }

    /**
     * The helper icon is found again on each call.
     */
    fun getTopAnchorView(): View = findViewById<ImageView>(R.id.more_helper_icon)
}
