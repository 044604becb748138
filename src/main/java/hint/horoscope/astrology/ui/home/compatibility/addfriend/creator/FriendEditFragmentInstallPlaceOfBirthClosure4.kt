/*
 * Builds a new FriendPlaceOfBirthDialog from the given arguments each time it is invoked, and
 * hands it to the fragment's child fragment manager under a fixed tag.
 */
package hint.horoscope.astrology.ui.home.compatibility.addfriend.creator

import androidx.core.os.bundleOf
import hint.horoscope.astrology.ui.home.compatibility.addfriend.creator.pickers.pob.FriendPlaceOfBirthDialog

class FriendEditFragmentInstallPlaceOfBirthClosure4(
    private val fragment: FriendEditFragment
) : (FriendPlaceOfBirthDialog.FriendPobArgs) -> Unit {

    override fun invoke(args: FriendPlaceOfBirthDialog.FriendPobArgs) {
        FriendPlaceOfBirthDialog().apply {
            // The arguments go under a literal key string, so the code that reads them must use
            // exactly the same string.
            arguments = bundleOf("ARGS_KEY_FriendPlaceOfBirthDialog" to args)
        }.l(fragment.childFragmentManager, "FriendPlaceOfBirthDialog")
    }
}
