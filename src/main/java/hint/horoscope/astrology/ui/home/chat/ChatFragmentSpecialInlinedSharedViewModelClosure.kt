/*
 * Supplies the ChatViewModel when invoked, resolved through Koin from the fragment's host
 * activity, so fragments of that activity share one instance.
 */
package hint.horoscope.astrology.ui.home.chat

import androidx.fragment.app.Fragment

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ChatFragmentSpecialInlinedSharedViewModelClosure(
    private val fragment: Fragment,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?,
) : Function0<ChatViewModel> {

    override fun invoke(): ChatViewModel = fragment.getSharedViewModel(ChatViewModel::class, null, null)
}
