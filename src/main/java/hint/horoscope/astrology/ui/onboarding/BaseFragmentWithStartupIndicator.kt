package hint.horoscope.astrology.ui.onboarding

import android.os.Bundle
import android.view.View
import app.ui.onboarding.FlagViewModel
import hint.horoscope.astrology.ui.main.BaseFragment

// An onboarding step whose back arrow (viewModel.backVisible) hides when it is the step onboarding started at
abstract class BaseFragmentWithStartupIndicator<T : FlagViewModel> : BaseFragment<T>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set only while unset, so a view recreated on returning to this step keeps the value. No
        // arguments, or a false flag, shows the back arrow.
        if (viewModel.mutableBackVisible.value == null) {
            viewModel.mutableBackVisible.value = arguments?.getBoolean("STARTUP_FRAGMENT_FLAG") != true
        }
    }

    // The field that takes the keyboard when the screen opens
    fun setKeyboardInput(view: View) {
        view.requestFocus()
        showKeyboard(view)
    }

    fun topInset() = topInset

    fun bottomInset() = bottomInset
}
