/*
 * Collects a time of birth during onboarding from a wheel time picker, a "don't know" switch and a
 * next button, all wired to a TimeOfBirthViewModel shared with the activity. Picker changes go
 * into the view model's selected time, and its observer writes the formatted time back into the
 * text field and the picker's default date. The don't-know state disables and greys the picker.
 * The next button emits a result event that is forwarded to OnboardingViewModel. After the picker
 * frame is laid out, the frame below the header is resized to fill the rest of the visible window.
 */
package hint.horoscope.astrology.ui.onboarding.timeofbirth

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import app.livedata.event.EventObserver
import app.chat.adapter.expandTouchArea
import app.chat.adapter.formatToTime
import app.onboarding.timeofbirth.TimeOfBirthCheckListener
import com.google.android.material.switchmaterial.SwitchMaterial
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.main.BaseActivity
import hint.horoscope.astrology.ui.onboarding.BaseFragmentWithStartupIndicator
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModel
import hint.horoscope.datepicker.SingleDateAndTimePicker
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.util.Date

class TimeOfBirthEnterFragment : BaseFragmentWithStartupIndicator<TimeOfBirthViewModel>() {

    /**
     * Lazy, so resources and the activity theme are read only on first use in onViewCreated, once
     * the fragment is attached.
     */
    private val activeColor by lazy {
        ResourcesCompat.getColor(
            resources,
            R.color.selector_active_color,
            requireActivity().theme
        )
    }

    private val inactiveColor by lazy {
        ResourcesCompat.getColor(
            resources,
            R.color.selector_not_active_color,
            requireActivity().theme
        )
    }

    override val layoutId: Int = R.layout.time_of_birth_enter_fragment

    override val viewModel: TimeOfBirthViewModel by sharedViewModel()

    private val onboardingViewModel: OnboardingViewModel by sharedViewModel()

    @SuppressLint("ClickableViewAccessibility", "SimpleDateFormat")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.backVisible.observe(
            viewLifecycleOwner,
            Observer {
                // The back arrow is removed from layout with GONE rather than hidden, so it takes
                // no space while backVisible is false.
                requireView().findViewById<ImageView>(R.id.back).visibility =
                    if (it) View.VISIBLE else View.GONE
            }
        )

        requireView().findViewById<ImageView>(R.id.back).expandTouchArea(70)

        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            requireActivity().onBackPressed()
        }

        // Layout params are read, changed and assigned back, because assigning them is what makes
        // the frame take the activity's bottomPadding as its height.
        val layoutParams = requireView().findViewById<ConstraintLayout>(R.id.pickerFrame).layoutParams
        layoutParams.height = (requireActivity() as BaseActivity<*>).bottomPadding
        requireView().findViewById<ConstraintLayout>(R.id.pickerFrame).layoutParams = layoutParams

        viewModel.timeOfBirthResultLive.observe(
            viewLifecycleOwner,
            EventObserver { pair ->
                val date = pair.first
                val timeKnown = pair.second
                // The pair arrives as (date, known) and is passed on in the opposite order, with
                // the known flag first.
                onboardingViewModel.timeOfBirthSelected(timeKnown, date)
            }
        )

        viewModel.dontKnowSelectedLive.observe(
            viewLifecycleOwner,
            object : Observer<Boolean> {
                override fun onChanged(dontKnow: Boolean) {
                    // Comparing first means a value that already matches the switch is not written
                    // back, so the switch's check listener is not fired again by its own change.
                    if (requireView().findViewById<SwitchMaterial>(R.id.dontKnowSwitch).isChecked != dontKnow) {
                        requireView().findViewById<SwitchMaterial>(R.id.dontKnowSwitch).isChecked =
                            dontKnow
                    }
                    requireView().findViewById<TextView>(R.id.textSomeone).visibility = if (dontKnow) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    // When the time is unknown, the picker is reset, disabled and given the
                    // inactive colour for its selected text, so no chosen time stays on show.
                    if (dontKnow) {
                        requireView().findViewById<SingleDateAndTimePicker>(R.id.timePicker).reset()
                    }
                    requireView().findViewById<SingleDateAndTimePicker>(R.id.timePicker).isEnabled = !dontKnow
                    requireView().findViewById<SingleDateAndTimePicker>(R.id.timePicker)
                        .setSelectedTextColor(if (dontKnow) inactiveColor else activeColor)

                    // The listener is attached only after the first sync, so the initial false
                    // value from the view model does not pass through it.
                    requireView().findViewById<SwitchMaterial>(R.id.dontKnowSwitch)
                        .setOnCheckedChangeListener(TimeOfBirthCheckListener(this@TimeOfBirthEnterFragment))
                }
            }
        )

        requireView().findViewById<FrameLayout>(R.id.next).setOnClickListener {
            // If no time has been loaded or picked yet, the current time is used. The time counts
            // as known only when the flag is exactly false, so a null flag reports it as unknown.
            viewModel.setTimeOfBirthResult(
                viewModel.selectedTimeLive.value ?: Date(),
                viewModel.dontKnowSelectedLive.value == false
            )
        }

        requireView().findViewById<SingleDateAndTimePicker>(R.id.timePicker)
            .setTypeface(ResourcesCompat.getFont(requireContext(), R.font.sf_regular))

        viewModel.selectedTimeLive.observe(
            viewLifecycleOwner,
            Observer { date ->
                requireView().findViewById<EditText>(R.id.dateOfBirth).setText(
                    date.formatToTime(
                        requireContext()
                    )
                )
                requireView().findViewById<SingleDateAndTimePicker>(R.id.timePicker).setDefaultDate(
                    date
                )
            }
        )
        // Each wheel change is stored through setTime, which triggers the observer above to
        // refresh the text field.
        requireView().findViewById<SingleDateAndTimePicker>(R.id.timePicker)
            .listeners.add(object : SingleDateAndTimePicker.DateChangeListener {
                override fun onDateChanged(formatted: String?, date: Date) {
                    viewModel.setTime(date)
                }
            })

        requireView().findViewById<SingleDateAndTimePicker>(R.id.timePicker).setTextColor(inactiveColor)
        requireView().findViewById<SingleDateAndTimePicker>(R.id.timePicker).setSelectedTextColor(activeColor)

        // If the frame already has a finished layout, its height can be measured now. Otherwise
        // the listener waits for the first layout pass and removes itself, so the resize runs only
        // once.
        if (ViewCompat.isLaidOut(requireView().findViewById<ConstraintLayout>(R.id.pickerFrame)) && !requireView().findViewById<ConstraintLayout>(R.id.pickerFrame).isLayoutRequested) {
            updateBottomMargin()
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.pickerFrame)
                .addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        updateBottomMargin()
                    }
                })
        }
    }

    // Gives the time frame the height left below the header and the picker, at least 330dp.
    private fun updateBottomMargin() {
        val bounds = android.graphics.Rect()
        // The visible display frame is the part of the window not covered by system decorations,
        // so its height is the room the screen can actually use.
        requireView().findViewById<ConstraintLayout>(R.id.tobRoot).getWindowVisibleDisplayFrame(bounds)
        val usableHeight: Int = bounds.height()
        val screenHeight: Int = usableHeight.minus(requireView().findViewById<RelativeLayout>(R.id.header).height)
        val remainingHeight: Int = screenHeight.minus(requireView().findViewById<ConstraintLayout>(R.id.pickerFrame).height)

        val lp = requireView().findViewById<ConstraintLayout>(R.id.tobFrame).layoutParams

        // Example: with a 2000px visible height, a 200px header and a 600px picker, 1200px
        // remains. At a system density of 3 the minimum is 990px, so 1200 is kept, while 800px
        // would be raised to 990.
        var bottomMargin: Int = remainingHeight
        val minHeight: Int = (330f * Resources.getSystem().displayMetrics.density).toInt()
        if (bottomMargin < minHeight)
            bottomMargin = (330f * Resources.getSystem().displayMetrics.density).toInt()

        // Params are reassigned only on a real change, which avoids requesting another layout when
        // the height already matches.
        if (lp.height != bottomMargin) {
            lp.height = bottomMargin
            requireView().findViewById<ConstraintLayout>(R.id.tobFrame).layoutParams = lp
        }
    }

    override fun onPause() {
        // The picker is reset before the base onPause runs.
        requireView().findViewById<SingleDateAndTimePicker>(R.id.timePicker).reset()
        super.onPause()
    }
}
