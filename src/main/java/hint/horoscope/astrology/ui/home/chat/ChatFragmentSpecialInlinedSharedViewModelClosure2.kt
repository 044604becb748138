/*
 * Supplies the HomeViewModel when invoked, resolved through Koin from the fragment's host
 * activity, so ChatFragment shares the same instance as other fragments there.
 */
package hint.horoscope.astrology.ui.home.chat

import androidx.fragment.app.Fragment

import hint.horoscope.astrology.ui.home.HomeViewModel

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ChatFragmentSpecialInlinedSharedViewModelClosure2(
    private val fragment: Fragment,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?,
) : Function0<HomeViewModel> {

    /**
     * No qualifier or parameters are passed, so the default HomeViewModel definition is resolved.
     */
    override fun invoke(): HomeViewModel = fragment.getSharedViewModel(HomeViewModel::class, null, null)
}
