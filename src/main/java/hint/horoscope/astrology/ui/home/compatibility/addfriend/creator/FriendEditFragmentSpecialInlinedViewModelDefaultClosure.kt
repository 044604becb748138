/*
 * Supplies the FriendEditViewModel on demand by asking Koin for it on the given owner.
 */
package hint.horoscope.astrology.ui.home.compatibility.addfriend.creator

import androidx.lifecycle.u2c9u2c9
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class FriendEditFragmentSpecialInlinedViewModelDefaultClosure(
    private val owner: u2c9u2c9,
    qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> FriendEditViewModel {

    /**
     * Each call goes through Koin's getViewModel with a null qualifier and passes the parameters
     * definition along.
     */
    override fun invoke(): FriendEditViewModel =
        owner.getViewModel(FriendEditViewModel::class, null, parameters)
}
