/*
 * Shows palm zones in a horizontal list under a title, with no visibility states or dimming. Each
 * setData call replaces the title, the layout manager and the adapter. A tap on a zone passes the
 * whole zone list and the tapped zone to onPalmClickListener.
 */
package hint.horoscope.astrology.ui.home.you.main.sections

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hint.horoscope.astrology.R
import hint.horoscope.model.you.palmistry.PalmZone
import qf.PalmZoneAdapter
import rf.PalmistrySectionData

class YouPalmistrySection(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Receives the same list the adapter shows, plus the tapped zone. While this is null, taps do
     * nothing.
     */
    var onPalmClickListener: ((List<PalmZone>, PalmZone) -> Unit)? = null

    init {
        addView(LayoutInflater.from(context).inflate(R.layout.palmistry_you_tab_item, this, false))
    }

    fun setData(section: PalmistrySectionData) {
        findViewById<TextView>(R.id.palmistry_title).text = section.title

        findViewById<RecyclerView>(R.id.palmistry_recycler).run {
            layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false
            )
            // The lambda captures section, so taps report zones from the most recent setData call.
            adapter = PalmZoneAdapter(section.zones) {
                onPalmClickListener?.invoke(section.zones, it)
            }


        }

    }

}
