/*
 * Shows a two-choice relationship screen whose pressed buttons mirror a Boolean held in a shared
 * RelationshipViewModel. Taps publish the choice to that view model, which posts both the new
 * state and a selection event. The event handler turns the value into a RelationshipStatus, hands
 * it to the onboarding particle helper and launches the onboarding selection closure in the
 * onboarding view model's scope. On resume the stored state is read once to press the matching
 * button, and the back arrow's visibility follows backVisible.
 */
package hint.horoscope.astrology.ui.onboarding.relationship

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.chat.adapter.expandTouchArea
import app.livedata.event.EventObserver
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.onboarding.BaseFragmentWithStartupIndicator
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModel
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModelRelationshipSelectedClosure
import hint.horoscope.model.profile.RelationshipStatus
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class RelationshipFragment :
    BaseFragmentWithStartupIndicator<RelationshipViewModel>() {

    override val layoutId: Int get() {
        return R.layout.relationship_fragment
    }

    /**
     * Both view models come from sharedViewModel, so they are scoped to the activity and outlive
     * this fragment; a choice made here is still held when the screen is shown again.
     */
    private val relationshipViewModel: RelationshipViewModel by sharedViewModel()
    private val onboardingViewModel: OnboardingViewModel by sharedViewModel()

    override val viewModel: RelationshipViewModel get() = relationshipViewModel

    override fun onResume() {
        // Registered again on every resume, and removed after its first value, so each resume
        // applies the latest stored state once; if the profile has not produced a value yet, the
        // observer waits for the first one.
        viewModel.singleState.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(isSingle: Boolean) {
                if (isSingle == true) {
                    requireView().findViewById<FrameLayout>(R.id.single).isPressed = true
                    requireView().findViewById<FrameLayout>(R.id.inRelationship).isPressed = false
                } else {
                    requireView().findViewById<FrameLayout>(R.id.single).isPressed = false
                    requireView().findViewById<FrameLayout>(R.id.inRelationship).isPressed = true
                }
                // The stored state is only applied once, to restore the initial selection
                viewModel.singleState.removeObservers(viewLifecycleOwner)
            }
        })
        super.onResume()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.backVisible.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(isBack: Boolean) {
                requireView().findViewById<ImageView>(R.id.back).visibility =
                    if (isBack == true) View.VISIBLE else View.GONE
            }
        })

        requireView().findViewById<ImageView>(R.id.back).apply {
            expandTouchArea(70)
            setOnClickListener {
                requireActivity().onBackPressed()
            }
        }

        val singleButton = requireView().findViewById<FrameLayout>(R.id.single)
        singleButton.setOnClickListener {
            viewModel.publishSingleState(true)
        }

        val relationshipButton = requireView().findViewById<FrameLayout>(R.id.inRelationship)
        relationshipButton.setOnClickListener {
            viewModel.publishSingleState(false)
        }

        // Each tap posts a fresh Event, even when it repeats the current choice, so this handler
        // reruns the selection work for every tap.
        viewModel.selectionEvents.observe(
            viewLifecycleOwner,
            EventObserver {
                val status = RelationshipStatus.fromBoolean(it)
                onboardingViewModel.particleHelper.setRelationshipStatus(status)
                // Launching in the onboarding view model's scope ties the work to that
                // activity-shared view model, not to this fragment's view.
                onboardingViewModel.viewModelScope.launch(
                    block = OnboardingViewModelRelationshipSelectedClosure(onboardingViewModel, status)
                )
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
