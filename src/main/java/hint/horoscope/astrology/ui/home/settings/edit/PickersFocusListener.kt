/*
 * Hides the pickersFrame layout of an EditAccountFragment when the field carrying this listener
 * gains focus. Losing focus changes nothing. Kinds 0 and 1 behave the same, and any other kind
 * throws on the first focus change.
 */
package hint.horoscope.astrology.ui.home.settings.edit

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import hint.horoscope.astrology.R

class PickersFocusListener(
    val kind: Int,
    val fragment: Any
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (kind) {
            0 -> if (hasFocus) hidePickers()
            1 -> if (hasFocus) hidePickers()
            else -> throw NullPointerException()
        }
    }

    private fun hidePickers() {
        // The cast and requireView both throw unless fragment is an EditAccountFragment whose view
        // exists.
        with(fragment as EditAccountFragment) {
            val pickers: ConstraintLayout = requireView().findViewById(R.id.pickersFrame)
            pickers.visibility = View.GONE
        }
    }

    companion object {
        operator fun invoke(kind: Int, fragment: Any) = PickersFocusListener(kind, fragment)
    }
}
