/*
 * Applies the time-of-birth dialog result to the fragment's view model by storing the Date in both
 * the plain field and its observable. It then rechecks saving and unchecks the dontKnow switch.
 */
package hint.horoscope.astrology.ui.home.compatibility.addfriend.creator

import android.os.Bundle
import com.google.android.material.switchmaterial.SwitchMaterial
import hint.horoscope.astrology.R
import java.util.Date

class FriendEditFragmentInstallTimeOfBirthClosure2(
    private val fragment: FriendEditFragment
) : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        val vm = fragment.viewModel
        val date = bundle.getSerializable("RESULT_DATA_KEY_FriendTimeOfBirthEnterDialog") as Date
        vm.timeOfBirth = date
        vm.timeOfBirthMutable.value = date
        vm.updateSaveEnabled()
        // requirePlaceOfBirth runs only when requireDateOfBirth returns false, and requireName
        // only when both return false. The switch below is unchecked in every case.
        if (!vm.requireDateOfBirth() && !vm.requirePlaceOfBirth()) {
            vm.requireName()
        }
        (fragment.findCachedViewById(R.id.dontKnowSwitch) as SwitchMaterial).isChecked = false
    }
}
