/*
 * Shows the base subscription screen as a popup, with PopupSubscriptionViewModel as its navigator.
 * It observes that model's skipped and completed events and closes the popup by pressing back.
 * Only completion marks the activity result OK.
 */
package hint.horoscope.astrology.ui.onboarding.subscription.popup

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.livedata.event.EventObserver
import hint.horoscope.astrology.ui.onboarding.subscription.BaseSubscriptionFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class PopupSubscriptionFragment : BaseSubscriptionFragment() {
    private val popupViewModel: PopupSubscriptionViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner ties these events to the view's lifetime. A skip
        // closes the popup without setting any result.
        popupViewModel.skipped.observe(viewLifecycleOwner, EventObserver {
            requireActivity().onBackPressed()
        })

        popupViewModel.completed.observe(viewLifecycleOwner, EventObserver {
            // Set before going back so the result is in place when the activity closes.
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().onBackPressed()
        })
    }

    override fun getNavigator(): PopupSubscriptionViewModel = popupViewModel
}
