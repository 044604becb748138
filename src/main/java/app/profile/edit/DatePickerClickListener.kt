/*
 * Handles a tap on the birth-date field by giving the fragment's hidePickers a block that shows
 * the picker frame with the date picker as the only visible picker.
 */
package app.profile.edit

import android.view.View
import hint.horoscope.astrology.ui.home.settings.edit.EditAccountFragment
import kotlinx.android.synthetic.main.fragment_edit_account.*

class DatePickerClickListener(private val fragment: EditAccountFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.hidePickers {
            fragment.apply {
                pickersFrame.visibility = View.VISIBLE//VISIBLE
                dateOfBirthPicker.visibility = View.VISIBLE
                // The other pickers become INVISIBLE rather than GONE, so they keep their space in
                // the frame.
                timeOfBirthPicker.visibility = View.INVISIBLE
                genderPicker.visibility = View.INVISIBLE
                relationPicker.visibility = View.INVISIBLE
            }
        }
    }

    companion object {
        operator fun invoke(fragment: EditAccountFragment) = DatePickerClickListener(fragment)
    }
}
