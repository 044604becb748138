/*
 * Runs the onboarding step where the user picks a gender and passes that choice on to the shared
 * onboarding flow. Taps on the back, male and female views all go through ClickHandler, and the
 * gender taps call setIsMale on GenderViewModel, which updates isMale and fires genderEvent. On
 * resume, the fragment shows the known isMale value as the pressed state of the two frames. It
 * maps each genderEvent to a Gender and hands it to OnboardingViewModel.genderSelected.
 */
package hint.horoscope.astrology.ui.onboarding.gender

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.livedata.event.EventObserver
import app.chat.adapter.expandTouchArea
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.onboarding.BaseFragmentWithStartupIndicator
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModel
import hint.horoscope.model.profile.Gender
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class GenderFragment : BaseFragmentWithStartupIndicator<GenderViewModel>() {
    override val viewModel by sharedViewModel<GenderViewModel>()
   private val onboardingViewModel by sharedViewModel<OnboardingViewModel>()
    override val layoutId = R.layout.gender_fragment

    /**
     * The index picks the action: 0 presses back, 1 selects male and 2 selects female. Any other
     * index does nothing.
     */
    class ClickHandler(private val index:Int,private val fragment: GenderFragment):View.OnClickListener{
        override fun onClick(view: View?) {
            when(index){
                0-> fragment.requireActivity().onBackPressed()
                1-> fragment.viewModel.setIsMale(true)
                2-> fragment.viewModel.setIsMale(false)
            }
        }

    }

    override fun onResume() {
        // Only the first delivered value is painted, because removeObservers then drops every
        // isMale observer tied to this view lifecycle. If the profile loads after resume, that
        // first value arrives once the load finishes.
        viewModel.isMale.observe(
            viewLifecycleOwner,
            { male->
                if (male){
                    requireView().findViewById<FrameLayout>(R.id.male).isPressed = true
                    requireView().findViewById<FrameLayout>(R.id.female).isPressed = false
                }else{
                    requireView().findViewById<FrameLayout>(R.id.male).isPressed = false
                    requireView().findViewById<FrameLayout>(R.id.female).isPressed = true
                }
                viewModel.isMale.removeObservers(viewLifecycleOwner)
            })
        super.onResume()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.backVisible.observe(viewLifecycleOwner,{flag->
            requireView().findViewById<ImageView>(R.id.back).visibility  = if(flag) View.VISIBLE else View.GONE
        })
        requireView().findViewById<ImageView>(R.id.back).expandTouchArea(70)
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener(ClickHandler(0,this))
        requireView().findViewById<FrameLayout>(R.id.male).setOnClickListener(ClickHandler(1,this))
        requireView().findViewById<FrameLayout>(R.id.female).setOnClickListener(ClickHandler(2,this))
        // Only explicit taps reach this point, because seeding isMale from the profile does not
        // fire genderEvent.
        viewModel.genderEvent.observe(viewLifecycleOwner, EventObserver{
             onboardingViewModel.genderSelected(Gender.fromBoolean(it))
        })
    }
}
