/*
 * Turns each change of the relationship wheel's boolean selection into a relationship status
 * stored through the edit screen's view model.
 */
package app.profile.edit

import hint.horoscope.astrology.ui.home.settings.edit.EditAccountFragment
import hint.horoscope.datepicker.widget.WheelRelationshipPicker
import hint.horoscope.model.profile.RelationshipStatus

class RelationshipChangeListener(private val fragment: EditAccountFragment) : WheelRelationshipPicker.RelationshipChangeListener {

    override fun onRelationshipChanged(picker: WheelRelationshipPicker?, selected: Boolean) {
        // Here true means SINGLE and false RELATIONSHIP; for example, selected = true stores
        // RelationshipStatus.SINGLE.
        fragment.settingsViewModel.updateRelationship(if (selected) RelationshipStatus.SINGLE else RelationshipStatus.RELATIONSHIP)
    }

    companion object {
        operator fun invoke(fragment: EditAccountFragment) = RelationshipChangeListener(fragment)
    }
}
