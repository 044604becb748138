/*
 * Shows the user's birth date and time in a header card, dimmed to half opacity when the state is
 * FULLY_COVERED. Each setData call rebuilds the icon's click handling and the birth line. The date
 * formatter is a property built during construction, so it is ready only once construction has
 * finished.
 */
package hint.horoscope.astrology.ui.home.you.main.sections

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import hint.horoscope.astrology.R
import java.text.DateFormat
import java.util.Locale
import ng.DateFormatter
import sf.SectionIconClickListener
import sf.YouHeaderSectionData

class YouHeaderSection(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    var onProfileClick: () -> Unit = {}

    init {
        addView(LayoutInflater.from(context).inflate(R.layout.header_you_item,this, false))
    }

    fun setData(data: YouHeaderSectionData) {
        alpha = when (data.visibility) {
            YouHeaderSectionVisibility.VISIBLE -> 1.0f
            YouHeaderSectionVisibility.FULLY_COVERED -> 0.5f
        }

        // The icon is interactive only in the VISIBLE state.
        val isInteractive = data.visibility == YouHeaderSectionVisibility.VISIBLE

        findViewById<ImageView>(R.id.you_icon).setOnClickListener(
            SectionIconClickListener(isInteractive, this)
        )


        // On every call the loading view is hidden and the text is shown, so the birth line
        // replaces any loading state.
        findViewById<View>(R.id.bornLoading).isVisible = false
        findViewById<TextView>(R.id.born_you).isVisible = true
        // Every "%@" in the string is replaced by the long-style date, then a comma and a space,
        // then the time from DateFormatter.
        findViewById<TextView>(R.id.born_you).text = context.getString(R.string.bornOnXTitle)
            .replace(
                "%@",
                "${dateFormat.format(data.born.date)}, ${DateFormatter.format(data.born.time, context)}"
            )

    }

    /**
     * The default locale is read once, at construction, so a later locale change does not reach
     * this instance.
     */
    private val dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
}
