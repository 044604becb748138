/*
 * Shows one mixed list for a compatibility screen: a CompatibilityViewerParams item becomes a
 * header with two signs, their date ranges and five percentages, and every other item is read as a
 * CompatibilityDescription text card. getItemViewType uses the layout resource id as the view
 * type, onCreateViewHolder inflates that layout and onBindViewHolder fills it from the item at the
 * same position. A tap on a percentage frame in the header finds that type's description in items
 * and sends the type and its index to the constructor callback.
 */
package hint.horoscope.astrology.ui.home.compatibility.viewer

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import app.chat.adapter.getZodiacImageRes
import app.chat.adapter.getZodiacTextResId

import app.compatibility.nav.FunctionClickListener

import hint.horoscope.astrology.R
import hint.horoscope.model.compatibility.CompatibilityDescription
import hint.horoscope.model.compatibility.CompatibilityType
import hint.horoscope.model.zodiac.ZodiacSign

import java.text.SimpleDateFormat

/**
 * stringsProviderDelegate turns a description's resource name into its text, myZodiacSign decides
 * which right-hand sign is marked as the user's, and onCompatibilityTypeClicked receives the
 * tapped type with the index of its description.
 */
class CompatibilityViewerAdapter(
    private val stringsProviderDelegate: (String) -> String,
    private val myZodiacSign: ZodiacSign,
    private val onCompatibilityTypeClicked: (compatibilityType: CompatibilityType, foundAt: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Order here is display order. Any element that is not a CompatibilityViewerParams must be a
     * CompatibilityDescription, because binding casts it without a check.
     */
    var items = ArrayList<Any>()

    /**
     * The holder's callback takes only the type; onCreateViewHolder builds it so the adapter adds
     * the item index before calling the outer callback.
     */
    class CompatibilityMetaViewHolder(itemView: View, val onCompatibilityTypeClicked: (compatibilityType: CompatibilityType) -> Unit) :
        RecyclerView.ViewHolder(itemView) {
        companion object {
            /**
             * A single formatter in the companion object serves every header. It uses the
             * pattern's day and short month in the default locale, so a range prints like "21
             * Mar".
             */
            @SuppressLint("SimpleDateFormat")
            val dateFormat = SimpleDateFormat("dd MMM")
        }
    }

    class CompatibilityTextViewHolder(itemView: View, val stringsProviderDelegate: (String) -> String) :
        RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The branch is picked by holder class, and the item at position is cast to the type that
     * holder's layout expects.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CompatibilityMetaViewHolder -> {
                val params = items[position] as CompatibilityViewerParams
                holder.itemView.findViewById<ImageView>(R.id.leftSignIco)
                    .setImageResource(params.firstSign.getZodiacImageRes())
                // Joins the formatted first and second dates of the sign's range, e.g. "21 Mar -
                // 19 Apr".
                holder.itemView.findViewById<TextView>(R.id.leftSignDatesRange).text =
                    "${CompatibilityMetaViewHolder.dateFormat.format(params.firstSign.datesRange.first)} - ${
                        CompatibilityMetaViewHolder.dateFormat.format(
                            params.firstSign.datesRange.second
                        )
                    }"
                holder.itemView.findViewById<TextView>(R.id.leftSignName).text =
                    holder.itemView.context.resources.getText(params.firstSign.getZodiacTextResId())
                holder.itemView.findViewById<ImageView>(R.id.rightSignIco)
                    .setImageResource(params.secondSign.getZodiacImageRes())
                holder.itemView.findViewById<TextView>(R.id.rightSignDatesRange).text =
                    "${CompatibilityMetaViewHolder.dateFormat.format(params.secondSign.datesRange.first)} - ${
                        CompatibilityMetaViewHolder.dateFormat.format(
                            params.secondSign.datesRange.second
                        )
                    }"
                holder.itemView.findViewById<TextView>(R.id.rightSignName).text =
                    holder.itemView.context.resources.getText(params.secondSign.getZodiacTextResId())
                // Only the right sign is compared with myZodiacSign. The tint and the "you" label
                // are set together in both branches, so a recycled holder never keeps the previous
                // item's marking. INVISIBLE keeps the label's space in the layout.
                holder.itemView.findViewById<ImageView>(R.id.rightSignIco).imageTintList =
                    if (params.secondSign == myZodiacSign) {
                        holder.itemView.findViewById<TextView>(R.id.youLabel).visibility =
                            View.VISIBLE
                        ColorStateList.valueOf(
                            ResourcesCompat.getColor(
                                holder.itemView.context.resources,
                                R.color.my_zodiac_sign_color,
                                holder.itemView.context.theme
                            )
                        )
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.youLabel).visibility =
                            View.INVISIBLE
                        ColorStateList.valueOf(
                            ResourcesCompat.getColor(
                                holder.itemView.context.resources,
                                R.color.current_black_white,
                                holder.itemView.context.theme
                            )
                        )
                    }
                // Each percentage is the raw value with a percent sign appended, e.g. 75 becomes
                // "75%".
                holder.itemView.findViewById<TextView>(R.id.relationshipPercent).text =
                    "${params.compatibility.relationship}%"
                holder.itemView.findViewById<TextView>(R.id.intimacyPercent).text =
                    "${params.compatibility.intimacy}%"
                holder.itemView.findViewById<TextView>(R.id.familyPercent).text =
                    "${params.compatibility.family}%"
                holder.itemView.findViewById<TextView>(R.id.friendshipPercent).text =
                    "${params.compatibility.friendship}%"
                holder.itemView.findViewById<TextView>(R.id.workPercent).text =
                    "${params.compatibility.work}%"
                // One lambda serves all five frames and picks the type from the clicked view's id;
                // a view whose id is not listed does nothing.
                val onCompatibilityClickListener = { compatibilityElement: View ->
                    when (compatibilityElement.id) {
                        R.id.relationshipFrame -> {
                            holder.onCompatibilityTypeClicked(CompatibilityType.RELATIONSHIP)
                        }
                        R.id.intimacyFrame -> {
                            holder.onCompatibilityTypeClicked(CompatibilityType.INTIMACY)
                        }
                        R.id.familyFrame -> {
                            holder.onCompatibilityTypeClicked(CompatibilityType.FAMILY)
                        }
                        R.id.friendshipFrame -> {
                            holder.onCompatibilityTypeClicked(CompatibilityType.FRIENDSHIP)
                        }
                        R.id.workFrame -> {
                            holder.onCompatibilityTypeClicked(CompatibilityType.WORK)
                        }
                    }
                }
                // Listeners are set again on every bind, so each holder's listeners always call
                // that holder's callback.
                holder.itemView.findViewById<RelativeLayout>(R.id.relationshipFrame)
                    .setOnClickListener(FunctionClickListener(onCompatibilityClickListener))
                holder.itemView.findViewById<RelativeLayout>(R.id.intimacyFrame)
                    .setOnClickListener(FunctionClickListener(onCompatibilityClickListener))
                holder.itemView.findViewById<RelativeLayout>(R.id.familyFrame)
                    .setOnClickListener(FunctionClickListener(onCompatibilityClickListener))
                holder.itemView.findViewById<RelativeLayout>(R.id.friendshipFrame)
                    .setOnClickListener(FunctionClickListener(onCompatibilityClickListener))
                holder.itemView.findViewById<RelativeLayout>(R.id.workFrame)
                    .setOnClickListener(FunctionClickListener(onCompatibilityClickListener))
            }
            is CompatibilityTextViewHolder -> {
                // Reached only when getItemViewType saw a non-params item at this position.
                val compatibilityDescription = items[position] as CompatibilityDescription
                holder.itemView.findViewById<TextView>(R.id.compatibilityLabel).setText(
                    when (compatibilityDescription.compatibilityType) {
                        CompatibilityType.RELATIONSHIP -> {
                            R.string.compatibility_relationship
                        }
                        CompatibilityType.INTIMACY -> {
                            R.string.compatibility_intimacy
                        }
                        CompatibilityType.FAMILY -> {
                            R.string.compatibility_family
                        }
                        CompatibilityType.FRIENDSHIP -> {
                            R.string.compatibility_friendship
                        }
                        CompatibilityType.WORK -> {
                            R.string.compatibility_work
                        }
                        else -> {
                            R.string.compatibility_overall
                        }
                    }
                )
                // The body text is not a resource id here; it comes from the delegate, keyed by
                // the description's resource name.
                holder.itemView.findViewById<TextView>(R.id.compatibilityText).text =
                    holder.stringsProviderDelegate(compatibilityDescription.descriptionResName)
            }
        }
    }

    /**
     * Returning the layout id lets onCreateViewHolder inflate straight from the view type with no
     * separate mapping.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position] is CompatibilityViewerParams) {
            R.layout.compatibility_information_item
        } else {
            R.layout.compatibility_text_item
        }
    }

    /**
     * Each branch inflates with attachToRoot false, as RecyclerView attaches the views itself. A
     * view type other than the two layouts throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.compatibility_information_item -> {
                CompatibilityMetaViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.compatibility_information_item,
                        parent,
                        false
                    )
                ) { compatibilityType ->
                    // Position of the description for the clicked type, -1 when there is none
                    val found =
                        items.firstOrNull { it is CompatibilityDescription && it.compatibilityType == compatibilityType }
                    // The search runs at click time, so it sees the current items, and firstOrNull
                    // takes the first match if a type appears twice. With items [params,
                    // RELATIONSHIP description, WORK description], tapping the work frame reports
                    // WORK and 2.
                    onCompatibilityTypeClicked(
                        compatibilityType,
                        items.indexOf(found))
                }
            }
            R.layout.compatibility_text_item -> {
                CompatibilityTextViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.compatibility_text_item, parent, false),
                    stringsProviderDelegate
                )
            }
            else -> throw Exception("Unknown compatibility viewer view type")
        }
    }
}
