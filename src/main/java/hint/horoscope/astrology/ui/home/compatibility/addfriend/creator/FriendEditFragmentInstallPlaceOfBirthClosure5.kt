/*
 * Applies the place-of-birth dialog result to the fragment's view model by storing the chosen
 * Place and publishing its name, then rechecks whether saving is enabled.
 */
package hint.horoscope.astrology.ui.home.compatibility.addfriend.creator

import android.os.Bundle
import hint.horoscope.model.places.Place

class FriendEditFragmentInstallPlaceOfBirthClosure5(
    private val fragment: FriendEditFragment
) : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        val vm = fragment.viewModel
        val place = bundle.getSerializable("RESULT_DATA_KEY_FriendPlaceOfBirthDialog") as Place
        vm.placeOfBirth = place
        vm.placeHintMutable.value = place.name
        vm.updateSaveEnabled()
        // requireDateOfBirth is called only if requireName returns false, and requireTimeOfBirth
        // only if both return false.
        if (!vm.requireName() && !vm.requireDateOfBirth()) {
            vm.requireTimeOfBirth()
        }
    }
}
