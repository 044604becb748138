/*
 * Lets the user pick a date of birth during onboarding and hands the chosen date to the shared
 * onboarding view model. The own view model loads the saved date, which fills the label and the
 * picker's default once. After that, picker changes flow back into the view model, and the next
 * button wraps the current date in an event that is forwarded to onboarding. A layout helper then
 * sizes the frame to the visible window, with a 330dp floor.
 */
package hint.horoscope.astrology.ui.onboarding.dateofbirth

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.chat.adapter.expandTouchArea
import app.livedata.event.Event
import app.livedata.event.EventObserver
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.main.BaseActivity
import hint.horoscope.astrology.ui.onboarding.BaseFragmentWithStartupIndicator
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModel
import kotlinx.android.synthetic.main.date_of_birth_enter_fragment.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.DateFormat
import java.util.Date
import java.util.Locale

class DateOfBirthEnterFragment : BaseFragmentWithStartupIndicator<DateOfBirthViewModel>() {

    companion object {
        const val INITIAL_DEFAULT_YEAR = 1992
        const val INITIAL_INDEX = 0
    }

    /**
     * Long date style in the device locale, fixed when the fragment is constructed; it formats
     * both the loaded date and each picker change.
     */
    private val dateFormat = DateFormat.getDateInstance(
        DateFormat.LONG,
        Locale.getDefault()
    )

    override val viewModel: DateOfBirthViewModel by viewModel()

    private val onboardingViewModel: OnboardingViewModel by sharedViewModel()

    /**
     * Lazy, so the theme is read only on first use, inside onViewCreated, when the activity is
     * attached.
     */
    private val activeColor by lazy {
        ResourcesCompat.getColor(resources, R.color.selector_active_color, requireActivity().theme)
    }

    private val inactiveColor by lazy {
        ResourcesCompat.getColor(
            resources,
            R.color.selector_not_active_color,
            requireActivity().theme
        )
    }

    @SuppressLint("ClickableViewAccessibility", "SimpleDateFormat")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val vg: ViewGroup = view as ViewGroup
        val initialCount = vg.childCount
        var i = 0
        while (i <= initialCount) {
            val v: View = vg.getChildAt(INITIAL_INDEX)
            v.visibility = View.INVISIBLE
            i++
        }


        // The picker frame takes the activity's bottom padding as its height before the base class
        // handles the view.
        requireView().findViewById<ConstraintLayout>(R.id.pickerFrame).layoutParams
            .also { layoutParams ->
                layoutParams.height = (requireActivity() as BaseActivity<*>).bottomPadding
                requireView().findViewById<ConstraintLayout>(R.id.pickerFrame).layoutParams =
                    layoutParams
            }

        val sfRegular = ResourcesCompat.getFont(requireContext(), R.font.sf_regular)
        datePicker.setTypeface(sfRegular)
        datePicker.setTextColor(inactiveColor)
        datePicker.setSelectedTextColor(activeColor)

        super.onViewCreated(view, savedInstanceState)

        viewModel.backVisible.observe(viewLifecycleOwner) {
            back.visibility = if (it) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        back.expandTouchArea(70)
        back.setOnClickListener {
            requireActivity().onBackPressed()
        }
        viewModel.dateEvent.observe(viewLifecycleOwner,
            EventObserver { dateOfBirth: Date ->
                onboardingViewModel.dateOfBirthSelected(
                    dateOfBirth
                )
            })

        next.setOnClickListener {
            // If the profile has not loaded yet, the LiveData is empty and today's date is sent
            // instead.
            viewModel.mutableDateEvent.value = Event(viewModel.getDateOfBirth().value ?: Date())
        }

        // The observer removes itself after the first value, so only the loaded date seeds the
        // picker; later setDateOfBirth calls from the picker listener do not push back into the
        // picker.
        viewModel.getDateOfBirth().observe(viewLifecycleOwner) {
            @Suppress("SetTextI18n")
            dateOfBirth.setText(dateFormat.format(it))
            datePicker.setDefaultDate(it)
            viewModel.getDateOfBirth().removeObservers(this.viewLifecycleOwner)
        }

        datePicker.addDateChangeListener { _, date ->
            dateOfBirth?.let {
                it.setText(dateFormat.format(date))
                viewModel.setDateOfBirth(date = date)
            }
        }

        val lastIndex = vg.childCount
        var j = 0
        while (j <= lastIndex) {
            val v: View = vg.getChildAt(INITIAL_INDEX)
            v.visibility = View.VISIBLE
            j++
        }

        adjustFrameHeight()

        // A height of zero means the frame has not been laid out yet, so the height is computed
        // again on every later layout change; the listener is never removed.
        if (pickerFrame.height == 0) {
            pickerFrame.addOnLayoutChangeListener(object :
                View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    adjustFrameHeight()
                }
            })
        }
    }

    override val layoutId: Int?
        get() = R.layout.date_of_birth_enter_fragment

    /**
     * Gives dobFrameView whatever visible window height is left after the header and picker, but
     * at least 330dp. For example, a 1920px frame with a 200px header and a 600px picker leaves
     * 1120; at density 3 the floor is 990, so 1120 is kept.
     */
    private fun adjustFrameHeight() {
        val r = Rect()
        dobRoot.getWindowVisibleDisplayFrame(r)
        val screenHeight: Int = r.height()
        var h = screenHeight - header.height - pickerFrame.height
        val hdip = 330

        val lp = dobFrameView.layoutParams
        if (h < (hdip * Resources.getSystem().displayMetrics.density).toInt()) {
            h = (hdip * Resources.getSystem().displayMetrics.density).toInt()
        }
        // Layout params are only reassigned when the height changes, which stops the layout
        // listener from requesting layouts without end.
        if (lp.height != h) {
            lp.height = h
            dobFrameView.layoutParams = lp
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        // The picker is paused before the base class pauses.
        datePicker.pause()
        super.onPause()
    }
}
