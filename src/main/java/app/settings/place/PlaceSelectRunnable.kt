/*
 * Saves the chosen place through the host fragment's view model, then triggers the activity's back
 * press only while the fragment's lifecycle is at least CREATED.
 */
package app.settings.place

import androidx.lifecycle.Lifecycle
import hint.horoscope.astrology.ui.home.settings.placeofbirthselector.SettingsPlaceOfBirthFragment
import hint.horoscope.model.places.Place

class PlaceSelectRunnable(
    val host: SettingsPlaceOfBirthFragment,
    val place: Place
) : Runnable {
    override fun run() {
        val settingsViewModel = host.vm
        settingsViewModel.setProfilePlace(place)
        if (host.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            host.requireActivity().onBackPressed()
        }
    }
}
