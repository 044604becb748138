/*
 * Maps each adapter position to a sign by taking the position modulo the sign count, and reports
 * Int.MAX_VALUE items so the list does not run out. positionFor goes back to the start of the
 * position's block of signs and adds the sign's ordinal: with twelve signs, around 30 and ordinal
 * 4 give 30 - 6 + 4 = 28. Each item is a plain TextView, with the sign's icon drawn above its
 * name.
 */
package hint.horoscope.astrology.ui.home.compatibility.selector

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.getZodiacImageRes
import app.chat.adapter.getZodiacTextResId
import hint.horoscope.astrology.R
import hint.horoscope.model.zodiac.ZodiacSign

/** An endless wheel of the twelve signs, two to a screen (CompatibilityRecyclerView centres one by half a child); [selectedSign] (the user's own) is coloured. */
class CompatibilitySelectorAdapter(private val screenWidth: Int, private val iconSizeDp: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var selectedSign: ZodiacSign? = null

    private val signs = ZodiacSign.values()

    /**
     * With twelve signs, position 25 gives 25 % 12 = 1, the second sign in declaration order.
     */
    fun getSign(position: Int): ZodiacSign = signs[position % signs.size]

    /** The position nearest to [around] that shows [sign]. */
    fun positionFor(around: Int, sign: ZodiacSign): Int = around - around % signs.size + sign.ordinal

    override fun getItemCount() = Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sign = getSign(position)
        (holder.itemView as TextView).apply {
            // Converts dp to pixels, e.g. 40 dp at density 2.0 gives 80 px. The bounds must be set
            // because setCompoundDrawablesRelative draws a drawable at the bounds it already has.
            val size = (iconSizeDp * resources.displayMetrics.density).toInt()
            setCompoundDrawablesRelative(null, ContextCompat.getDrawable(context, sign.getZodiacImageRes())?.apply { setBounds(0, 0, size, size) }, null, null)
            setText(sign.getZodiacTextResId())
            // The colour is chosen at bind time, so a new selectedSign shows only on rows bound
            // after it is set.
            setTextColor(ContextCompat.getColor(context, if (sign == selectedSign) R.color.my_zodiac_sign_color else R.color.current_black_white))
        }
    }
}
