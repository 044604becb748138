package hint.horoscope.astrology.ui.onboarding.subscription.popup

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.livedata.event.EventObserver
import hint.horoscope.astrology.ui.onboarding.subscription.BaseSubscriptionFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class PopupSubscriptionFragment : BaseSubscriptionFragment() {
    private val viewModel: PopupSubscriptionViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.skipped.observe(viewLifecycleOwner, EventObserver {
            requireActivity().onBackPressed()
        })

        viewModel.completed.observe(viewLifecycleOwner, EventObserver {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().onBackPressed()
        })
    }

    override fun getNavigator(): PopupSubscriptionViewModel = viewModel
}
