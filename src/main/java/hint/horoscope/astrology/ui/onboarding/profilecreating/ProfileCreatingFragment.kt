/*
 * Shows a six-second timed progress screen while the profile is created, then hands control to the
 * shared onboarding ViewModel. A ValueAnimator drives ProgressListener, which fills the circular
 * bar, the percentage text and four checkmarks as thresholds pass. When the run completes
 * normally, an AnimatorListener fires this screen's navigation event. The observer of that event
 * then launches the profile-created closure.
 */
package hint.horoscope.astrology.ui.onboarding.profilecreating

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import app.chat.adapter.expandTouchArea
import app.livedata.event.Event
import app.livedata.event.EventObserver
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.main.BaseFragment
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModel
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModelProfileCreatedClosure
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileCreatingFragment : BaseFragment<ProfileCreatingViewModel>() {

    override val viewModel: ProfileCreatingViewModel by viewModel()

    /**
     * Koin's sharedViewModel resolves this from the host activity, so its scope outlives this
     * fragment.
     */
    private val sharedViewModel: OnboardingViewModel by sharedViewModel()

    override val layoutId: Int? get() {
        return R.layout.profile_creating_fragment
    }

    override fun getBackButtonBehavior(): BackButtonResult {
        return BackButtonResult.CLICK_DROPPED
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableBackCallback()

        // With a single argument that value is the end, so the animation climbs to 100 over 6000
        // ms.
        ValueAnimator.ofFloat(100f)
            .setDuration(6000)
            .apply {
                addUpdateListener(
                    ProgressListener(
                        ResourcesCompat.getColor(resources, R.color.base_text_color, requireActivity().theme),
                        this@ProfileCreatingFragment
                    )
                )

                addListener(object : Animator.AnimatorListener {
                    // Android calls onAnimationEnd after onAnimationCancel too. This flag keeps a
                    // run cancelled by ProgressListener from navigating.
                    private var cancelled = false

                    override fun onAnimationRepeat(animator: Animator) {
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        if (!cancelled) {
                            // setValue is allowed here because animator callbacks arrive on the
                            // thread that started the animator, the main thread.
                            viewModel.navigationEvent.value = Event(Unit)
                        }
                    }

                    override fun onAnimationCancel(animator: Animator) {
                        cancelled = true
                    }

                    override fun onAnimationStart(animator: Animator) {
                    }
                })
            }.start()
        requireView().findViewById<ImageView>(R.id.back).expandTouchArea(70)
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            requireActivity().onBackPressed()
        }

        viewModel.navigationEventLiveData.observe(viewLifecycleOwner, EventObserver {
            // The closure runs in the shared ViewModel's scope rather than this fragment's, so the
            // profile-created work continues after this fragment is replaced.
            sharedViewModel.viewModelScope.launch(block = OnboardingViewModelProfileCreatedClosure(sharedViewModel))
        })
    }

    /**
     * The animator is only a local value with no stored reference, so nothing else can stop it.
     * That is why this listener checks the fragment's lifecycle on every frame.
     */
    class ProgressListener(
        private val color: Int,
        private val fragment: ProfileCreatingFragment
    ) : ValueAnimator.AnimatorUpdateListener {

        override fun onAnimationUpdate(animation: ValueAnimator) {
            val progressUpdate = animation.animatedValue as Float

            // Below CREATED the fragment is destroyed. Cancelling sets the cancelled flag, so no
            // navigation follows.
            if (!fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                animation.cancel()
            } else if (fragment.view?.findViewById<ImageView>(R.id.firstCheck) == null ||
                fragment.view?.findViewById<ImageView>(R.id.secondCheck) == null ||
                fragment.view?.findViewById<ImageView>(R.id.thirdCheck) == null ||
                fragment.view?.findViewById<ImageView>(R.id.fourCheck) == null) {
            } else {
                // Thresholds are cumulative: at a value of 60, the first three steps are marked
                // and the fourth waits until the value passes 75.
                if (progressUpdate > 0) {
                    fragment.requireView().findViewById<ImageView>(R.id.firstCheck).visibility = View.VISIBLE
                    fragment.requireView().findViewById<TextView>(R.id.firstText).setTextColor(color)
                }
                if (progressUpdate > 25) {
                    fragment.requireView().findViewById<ImageView>(R.id.secondCheck).visibility = View.VISIBLE
                    fragment.requireView().findViewById<TextView>(R.id.secondText).setTextColor(color)
                }
                if (progressUpdate > 50) {
                    fragment.requireView().findViewById<ImageView>(R.id.thirdCheck).visibility = View.VISIBLE
                    fragment.requireView().findViewById<TextView>(R.id.thirdText).setTextColor(color)
                }
                if (progressUpdate > 75) {
                    fragment.requireView().findViewById<ImageView>(R.id.fourCheck).visibility = View.VISIBLE
                    fragment.requireView().findViewById<TextView>(R.id.fourText).setTextColor(color)
                }

                fragment.requireView().findViewById<CircularProgressBar>(R.id.progressBar).progress = progressUpdate
                // The float is truncated, so 99.6 shows as 99% and only the final frame at 100
                // reads 100%.
                fragment.requireView().findViewById<TextView>(R.id.progress).text = "${progressUpdate.toInt()}%"
            }
        }
    }
}
