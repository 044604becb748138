/*
 * Binds each info item to one inflated page, writing its texts and two icons straight into the
 * page's views. The holder keeps no view references, so each bind finds the views by id again, and
 * the items list is read on every count and bind.
 */
package app.main.presentation.ui.screens.profile.info.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hint.horoscope.astrology.R
import hint.horoscope.model.you.iteminfo.InfoItem

// One page of ItemInfoFragment's pager for each planet or aspect
class ItemInfoAdapter(var items: List<InfoItem> = emptyList()) : RecyclerView.Adapter<ItemInfoAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = items.size

    /**
     * Inflated with attachToRoot false, since the RecyclerView attaches the page itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_you_info, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) = with(holder.itemView) {
        val item = items[position]
        fun text(id: Int, value: String) { findViewById<TextView>(id).text = value }
        // Icons arrive as drawable names and are resolved by name at bind time; a name with no
        // matching drawable yields id 0.
        fun icon(id: Int, name: String) = findViewById<ImageView>(id)
            .setImageResource(resources.getIdentifier(name, "drawable", context.packageName))
        text(R.id.title, item.title)
        text(R.id.subtitle, item.subtitle)
        icon(R.id.title_icon, item.titleIcon)
        text(R.id.title_description, item.titleDescription)
        text(R.id.left_header, item.descriptionLeftColumnHeader)
        text(R.id.left_items, item.descriptionLeftColumnItems)
        text(R.id.right_header, item.descriptionRightColumnHeader)
        text(R.id.right_items, item.descriptionRightColumnItems)
        text(R.id.description_title, item.descriptionTitle)
        icon(R.id.description_icon, item.descriptionIcon)
        text(R.id.description_text, item.descriptionText)
    }
}
