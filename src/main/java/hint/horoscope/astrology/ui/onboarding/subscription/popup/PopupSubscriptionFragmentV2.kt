/*
 * Shows the subscription offer as a dismissible popup, backed by its own view model. After the
 * base class sets up the view, two one-shot events from the view model close the popup. One of
 * them first posts a fragment result so the screen that opened the popup can react.
 */
package hint.horoscope.astrology.ui.onboarding.subscription.popup

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import events.EventObserver
import hint.horoscope.astrology.ui.onboarding.subscription.BaseSubscriptionFragmentV2
import org.koin.androidx.viewmodel.ext.android.viewModel

class PopupSubscriptionFragmentV2 : BaseSubscriptionFragmentV2() {

    /**
     * Koin's viewModel() ties this instance to this fragment alone, so its state is not shared
     * with other screens.
     */
    private val popupViewModel: PopupSubscriptionViewModel by viewModel()

    override val screenName: String = "PopupSubscriptionFragment"

    override val viewModel: PopupSubscriptionViewModel
        get() = popupViewModel

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the view model asks for the email screen, this popup just closes itself.
        viewModel.openEmailFragment.observe(
            viewLifecycleOwner,
            EventObserver {
                dismiss()
        })

        viewModel.openFragmentEmailSubscriptionScreen.observe(
            viewLifecycleOwner,
            EventObserver {
                // This posts an empty result under the key "SubscriptionFragment" before
                // dismissing, so a result listener registered on that key in the same fragment
                // manager is told that the email subscription screen was requested.
                setFragmentResult(
                    "SubscriptionFragment",
                    Bundle.EMPTY
                )
                dismiss()
            }
        )
    }
}
