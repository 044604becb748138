/*
 * Passes each time chosen on the birth-time picker to the edit screen's view model.
 */
package app.profile.edit

import hint.horoscope.astrology.ui.home.settings.edit.EditAccountFragment
import hint.horoscope.datepicker.SingleDateAndTimePicker
import java.util.Date

class TimeChangeListener(private val fragment: EditAccountFragment) : SingleDateAndTimePicker.DateChangeListener {

    override fun onDateChanged(displayed: String?, date: Date?) {
        // The date is forced non-null, so a null from the picker throws NullPointerException and
        // nothing is stored.
        fragment.settingsViewModel.updateTimeOfBirth(date!!)
    }

    companion object {
        operator fun invoke(fragment: EditAccountFragment) = TimeChangeListener(fragment)
    }
}
