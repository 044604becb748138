/*
 * Opens the time-of-birth entry dialog with the currently selected time as its starting value.
 */
package hint.horoscope.astrology.ui.home.compatibility.addfriend.creator

import androidx.core.os.bundleOf
import hint.horoscope.astrology.ui.home.compatibility.addfriend.creator.pickers.tob.FriendTimeOfBirthEnterDialog
import java.util.Date

class FriendEditFragmentInstallTimeOfBirthClosure3(
    private val fragment: FriendEditFragment
) : (Date) -> Unit {

    override fun invoke(currentTob: Date) {
        val tobArgs = FriendTimeOfBirthEnterDialog.FriendTobArgs(currentTob)

        // This dialog uses the bare "ARGS_KEY" literal rather than a dialog-specific key, so the
        // reading side must use that same string.
        FriendTimeOfBirthEnterDialog()
            .apply { arguments = bundleOf("ARGS_KEY" to tobArgs) }
            .l(fragment.childFragmentManager, "FriendTimeOfBirthEnterDialog")
    }
}
