/*
 * Shows the onboarding palm screen, whose skip control is a label plus an icon that together
 * finish the step. Touch areas are widened on skip, icon and back, and touches on the label are
 * mirrored onto the icon. Clicking the icon posts a result event on this screen's own view model;
 * observing that event launches the palm offer step in the scope of the activity-shared onboarding
 * view model, so that work runs outside this fragment's view lifecycle.
 */
package hint.horoscope.astrology.ui.onboarding.palm

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.livedata.event.Event
import app.livedata.event.EventObserver
import app.chat.adapter.expandTouchArea
import app.ui.onboarding.login.LoginResultViewModel
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.onboarding.BaseFragmentWithStartupIndicator
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModel
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModelPalmOfferReadClosure
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PalmFragment : BaseFragmentWithStartupIndicator<LoginResultViewModel>() {
    private val baseViewModel by viewModel<LoginResultViewModel>()
    private val onboardingViewModel by sharedViewModel<OnboardingViewModel>()

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val skip = requireView().findViewById<TextView>(R.id.skip)
        skip.expandTouchArea(70)

        val skipIco = requireView().findViewById<ImageView>(R.id.skipIco)
        skipIco.expandTouchArea(70)

        // Feeds each label touch to the icon as well and copies the label's pressed state onto it,
        // so both highlight together; on ACTION_UP the icon is unpressed explicitly because the
        // label has not handled the release yet when its state is copied. Returning the label's
        // own onTouchEvent result keeps its normal touch handling.
        skip.setOnTouchListener { v, event ->
            skipIco.onTouchEvent(event)
            skipIco.isPressed = v.isPressed
            if (event.action == MotionEvent.ACTION_UP) {
                skipIco.isPressed = false
            }
           v.onTouchEvent(event)
        }

        skipIco.setOnClickListener {
            baseViewModel.mutableResult.postValue(Event(Unit))
        }

        // Only true shows the back arrow; null or false hides it.
        baseViewModel.backVisible.observe(viewLifecycleOwner) { visible ->
            requireView().findViewById<ImageView>(R.id.back).visibility =
                if (visible == true) View.VISIBLE else View.GONE
        }

        val back = requireView().findViewById<ImageView>(R.id.back)
        back.expandTouchArea(70)
        back.setOnClickListener {
            requireActivity().onBackPressed()
        }

        requireView().findViewById<FrameLayout>(R.id.next).setOnClickListener {
            // Consumes the click without further action
        }

        baseViewModel.result.observe(viewLifecycleOwner, EventObserver {
            onboardingViewModel.viewModelScope.launch(
                block = OnboardingViewModelPalmOfferReadClosure(onboardingViewModel)
            )
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override val layoutId: Int = R.layout.palm_fragment

    /**
     * Hands this fragment's own LoginResultViewModel to the base class, so both work with the same
     * instance.
     */
    override val viewModel: LoginResultViewModel get() = baseViewModel
}
