/*
 * Handles a tap on the birth-time field by giving the fragment's hidePickers a block that shows
 * the picker frame with the time picker as the only visible picker.
 */
package app.profile.edit

import android.view.View
import hint.horoscope.astrology.ui.home.settings.edit.EditAccountFragment
import kotlinx.android.synthetic.main.fragment_edit_account.*

class TimePickerClickListener(private val fragment: EditAccountFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.hidePickers {
            fragment.apply {
                pickersFrame.visibility = View.VISIBLE//VISIBLE
                // The date, relationship and gender pickers become INVISIBLE rather than GONE, so
                // they keep their space in the frame.
                dateOfBirthPicker.visibility = View.INVISIBLE
                relationPicker.visibility = View.INVISIBLE
                genderPicker.visibility = View.INVISIBLE
                timeOfBirthPicker.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        operator fun invoke(fragment: EditAccountFragment) = TimePickerClickListener(fragment)
    }
}
