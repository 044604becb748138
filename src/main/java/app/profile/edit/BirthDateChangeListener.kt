package app.profile.edit

import hint.horoscope.astrology.ui.home.settings.edit.EditAccountFragment
import hint.horoscope.datepicker.SingleDateAndTimePicker
import java.util.Date

class BirthDateChangeListener(private val fragment: EditAccountFragment) : SingleDateAndTimePicker.DateChangeListener {

    // Stores the birth date together with the zodiac sign derived from it
    override fun onDateChanged(displayed: String?, date: Date?) {
        // A null date throws here before the view model is called.
        fragment.settingsViewModel.updateBirthDate(date!!)
    }

    companion object {
        operator fun invoke(fragment: EditAccountFragment) = BirthDateChangeListener(fragment)
    }
}
