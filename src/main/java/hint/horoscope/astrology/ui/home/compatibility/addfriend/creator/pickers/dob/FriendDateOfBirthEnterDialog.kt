/*
 * Shows a bottom sheet for picking a friend's date of birth, with no date later than the current
 * moment allowed. Each change in the picker writes the date into the view model's selectedDate,
 * and that value sets whether the next button looks activated. Tapping next asks the view model to
 * apply the date. The view model's dateSelectedEvent then carries the chosen date back as a
 * fragment result, and the sheet dismisses itself. The view model is created with the
 * FriendDobArgs read from the fragment arguments.
 */
package hint.horoscope.astrology.ui.home.compatibility.addfriend.creator.pickers.dob

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import birthdate.FriendDateOfBirthViewModel
import event.EventObserver
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.main.BaseBottomSheetFragment
import hint.horoscope.datepicker.SingleDateAndTimePicker
import kotlinx.android.parcel.Parcelize
import kotlinx.android.synthetic.main.date_of_birth_enter_bottomsheet.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Date

class FriendDateOfBirthEnterDialog :
    BaseBottomSheetFragment<FriendDateOfBirthViewModel>() {

    override val viewModel: FriendDateOfBirthViewModel by viewModel {
        // requireArguments throws if the dialog was created without arguments, so callers must put
        // FriendDobArgs under ARGS_KEY before showing it.
        parametersOf(requireArguments().getParcelable<FriendDobArgs>("ARGS_KEY"))
    }

    /**
     * Lazy because resources and the activity theme can only be reached once the fragment is
     * attached.
     */
    private val activeSelectorColor by lazy {
        ResourcesCompat.getColor(
            resources,
            R.color.selector_active_color,
            requireActivity().theme
        )
    }
    private val notActiveSelectorColor by lazy {
        ResourcesCompat.getColor(
            resources,
            R.color.selector_not_active_color,
            requireActivity().theme
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @SuppressLint("ClickableViewAccessibility", "SimpleDateFormat")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val group = view as ViewGroup
        // Children stay hidden while the picker is being configured
        for (i in 0 until group.childCount) {
            group.getChildAt(i).visibility = View.INVISIBLE
        }
        datePicker.typeface = ResourcesCompat.getFont(requireContext(), R.font.sf_regular)
        datePicker.setTextColor(notActiveSelectorColor)
        datePicker.setSelectedTextColor(activeSelectorColor)

        super.onViewCreated(view, savedInstanceState)

        viewModel.dateSelectedEvent.observe(viewLifecycleOwner, EventObserver {
            // Whoever opened the dialog listens under this request key and reads the chosen Date
            // from the data key.
            setFragmentResult(
                "RESULT_KEY_FriendDateOfBirthEnterDialog",
                bundleOf(
                    "RESULT_DATA_KEY_FriendDateOfBirthEnterDialog" to it
                )
            )
            dismiss()
        })

        next.setOnClickListener {
            viewModel.applyDateOfBirth()
        }

        viewModel.selectedDate.observe(viewLifecycleOwner, Observer {
            // The activated state only changes how the button looks. A click with a null
            // selectedDate still calls applyDateOfBirth, which then uses the current date.
            next.isActivated = it != null
        })

        // The upper bound is the moment the view is created, so no date after that can be picked.
        datePicker.setMaxDate(Date())
        datePicker.listeners.add(object : SingleDateAndTimePicker.DateTimeInfixPickerListener {
            override fun onInfixDateChanged(displayed: String?, date: Date?) {
                viewModel.selectedDate.value = date
            }
        })

        // Shows again the children hidden at the start, now that the picker is styled and wired.
        for (i in 0 until group.childCount) {
            group.getChildAt(i).visibility = View.VISIBLE
        }
    }

    override val layoutResId: Int = R.layout.date_of_birth_enter_bottomsheet

    override fun onPause() {
        datePicker.pause()
        super.onPause()
    }

    @Parcelize
    data class FriendDobArgs(val defaultDate: Date) : Parcelable
}
