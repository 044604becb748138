/*
 * Feeds a RecyclerView of sections on the You page, each row an item_you_tab layout with a title,
 * a horizontal ViewPager2 carousel and a see-all link. getItemViewType turns each YouListItem into
 * a YouPageType value, onCreateViewHolder maps that value back and inflates the row, and
 * onBindViewHolder fills it from the PageredItem at that position. Carousel taps reach
 * itemClickListener through PlanetPagerAdapter, while the see-all link reports through
 * seeAllClickListener.
 */
package hint.horoscope.astrology.ui.home.you.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import hint.horoscope.astrology.R
import home.you.pager.model.PageredItem
import home.you.pager.model.YouListItem
import home.you.pager.holder.PagerItemClickListener
import home.you.pager.planets.PlanetPagerAdapter
import home.you.pager.planets.PlanetPagerAdapter.OnPlanetClickListener
import hint.horoscope.model.you.Type

class YouPageAdapter(
    var items: List<YouListItem> = ArrayList(),
    var seeAllClickListener: SeeAllClickListener,
    var itemClickListener: OnPlanetClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemViewHolder -> {
                // Every row is assumed to be a PageredItem; any other YouListItem here throws
                // ClassCastException.
                val item = items[position] as PageredItem
                holder.itemView.run {
                    val title = findViewById<TextView>(R.id.see_all_title)
                    // The when covers ASPECT and PLANET with no else branch, so any added Type
                    // value also needs a title here.
                    val stringRes = when (item.youType) {
                        Type.ASPECT -> R.string.you_your_aspects
                        Type.PLANET -> R.string.you_your_planets
                    }
                    title.text = holder.itemView.context.getString(stringRes)
                    val pager = findViewById<ViewPager2>(R.id.content)
                    pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
                    // Keeps up to three pages on each side of the visible one retained, so nearby
                    // pages are not rebuilt on each swipe.
                    pager.offscreenPageLimit = 3
                    // A fresh PlanetPagerAdapter is built on every bind, so a recycled row never
                    // keeps a previous item's pages; the pager's first child then has its
                    // overscroll effect turned off when it is a RecyclerView.
                    pager.adapter = PlanetPagerAdapter(
                        item.items,
                        itemClickListener
                    )
                    (pager.getChildAt(0) as? RecyclerView)?.overScrollMode =
                        RecyclerView.OVER_SCROLL_NEVER
                    findViewById<TextView>(R.id.see_all).setOnClickListener(
                        PagerItemClickListener(
                            seeAllClickListener,
                            item
                        )
                    )
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val type = YouPageType.fromValue(viewType)
        return when (type) {
            YouPageType.ITEM_PAGER -> {
                ItemViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_you_tab, parent, false)
                )
            }
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].getPageType().value
    }

    enum class YouPageType(var value: Int) {
        ITEM_PAGER(0);

        companion object {
            /**
             * Throws NoSuchElementException for any value other than 0, since ITEM_PAGER is the
             * only constant.
             */
            fun fromValue(value: Int) = values().first {
                it.value == value
            }
        }
    }

    interface SeeAllClickListener {
        fun onSeeAllClick(type: Type)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
