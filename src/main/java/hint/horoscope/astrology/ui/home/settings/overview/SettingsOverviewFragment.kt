/*
 * Settings menu screen that shows the user's full name and turns each row into a navigation or
 * link action. Account management and account editing go through the activity-shared
 * SettingsViewModel. The name and the EULA, help and privacy rows are handled by a
 * SettingsOverviewViewModel built from the shared view model's profile. The status bar spacer is
 * padded the same way as on the manage-account screen.
 */
package hint.horoscope.astrology.ui.home.settings.overview

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.chat.adapter.expandTouchArea
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.home.settings.SettingsViewModel
import hint.horoscope.astrology.ui.main.BaseFragment
import hint.horoscope.astrology.util.applyTopInsets
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SettingsOverviewFragment : BaseFragment<SettingsOverviewViewModel>() {
    override val layoutId: Int get() = R.layout.settings_overview_fragment
    /**
     * This model is obtained through sharedViewModel, so it is the instance shared with the host
     * activity, on which the account navigation calls act.
     */
    private val sharedViewModel: SettingsViewModel by sharedViewModel()
    /**
     * The lambda reads sharedViewModel.profile and passes it as a constructor parameter only when
     * Koin creates this view model. Resolving viewModel therefore also resolves the shared one
     * first.
     */
    override val viewModel: SettingsOverviewViewModel by viewModel { parametersOf(sharedViewModel.profile) }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops name updates once the view is destroyed, so
        // requireView is not reached after that.
        viewModel.fullName.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.name).text = it
        }

        requireView().findViewById<TextView>(R.id.done).apply {
            expandTouchArea(75)
            setOnClickListener {  requireActivity().onBackPressed() }
        }
        // Account rows call the shared view model, while the three document rows below call this
        // screen's own view model.
        requireView().findViewById<RelativeLayout>(R.id.manageAccount).setOnClickListener {
            sharedViewModel.openManageAccount()
        }
        requireView().findViewById<RelativeLayout>(R.id.editAccount).setOnClickListener {
            sharedViewModel.openAccountEditor()
        }
        requireView().findViewById<RelativeLayout>(R.id.eula).setOnClickListener {
            viewModel.eulaClicked()
        }
        requireView().findViewById<RelativeLayout>(R.id.helpAndSupport).setOnClickListener {
            viewModel.helpClicked()
        }
        requireView().findViewById<RelativeLayout>(R.id.privacy).setOnClickListener {
            viewModel.privacyClicked()
        }
        // When topInset is 0, applyTopInsets supplies the padding; otherwise topInset is applied
        // directly as top padding.
        if (topInset == 0) {
            requireView().findViewById<FrameLayout>(R.id.statusBarHeight).applyTopInsets()
        } else {
            requireView().findViewById<FrameLayout>(R.id.statusBarHeight).setPadding(0, topInset, 0, 0)
        }
    }
}
