/*
 * Turns each change of the gender wheel's boolean selection into a gender stored through the edit
 * screen's view model.
 */
package app.profile.edit

import hint.horoscope.astrology.ui.home.settings.edit.EditAccountFragment
import hint.horoscope.datepicker.widget.WheelGenderPicker
import hint.horoscope.model.profile.Gender

class GenderChangeListener(private val fragment: EditAccountFragment) : WheelGenderPicker.GenderChangeListener {

    override fun onGenderChanged(picker: WheelGenderPicker?, selected: Boolean) {
        // True maps to MALE and false to FEMALE; for example, selected = false stores
        // Gender.FEMALE.
        fragment.settingsViewModel.updateGender(if (selected) Gender.MALE else Gender.FEMALE)
    }

    companion object {
        operator fun invoke(fragment: EditAccountFragment) = GenderChangeListener(fragment)
    }
}
