/*
 * A bottom sheet where the user picks a friend's time of birth and hands the chosen date back to
 * the screen that opened it. Koin builds the view model from the FriendTobArgs stored in the
 * fragment arguments. The time picker reports changes through TimeOfBirthPickerListener, and the
 * view model's timeOfBirth is pushed back to the picker through TimeOfBirthObserver. When
 * appliedTimeOfBirth emits, the date goes out as a fragment result and the sheet dismisses itself.
 */
package hint.horoscope.astrology.ui.home.compatibility.addfriend.creator.pickers.tob

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import events.EventObserver
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.main.BaseBottomSheetFragment
import kotlinx.android.parcel.Parcelize
import kotlinx.android.synthetic.main.time_of_birth_enter_dialog.*
import listeners.NextButtonClickListener
import observers.TimeOfBirthObserver
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import timeofbirth.FriendTimeOfBirthViewModel
import timeofbirth.TimeOfBirthPickerListener
import java.util.Date

class FriendTimeOfBirthEnterDialog : BaseBottomSheetFragment<FriendTimeOfBirthViewModel>() {
    companion object {
        /**
         * A listener must register under RESULT_KEY to get the picked time, and the Date sits in
         * the result bundle under RESULT_DATA_KEY.
         */
        const val RESULT_KEY = "RESULT_KEY_FriendTimeOfBirthEnterDialog"
        const val RESULT_DATA_KEY = "RESULT_DATA_KEY_FriendTimeOfBirthEnterDialog"
        /**
         * The arguments must hold FriendTobArgs under this key, because requireArguments throws
         * when the fragment has no arguments bundle.
         */
        const val ARGS_KEY = "ARGS_KEY"
    }

    /**
     * This is lazy because resources and the activity theme need an attached fragment, and the
     * first read happens in onViewCreated.
     */
    private val activeSelectorColor by lazy {
        ResourcesCompat.getColor(resources, R.color.selector_active_color, requireActivity().theme)
    }
    private val notActiveSelectorColor by lazy {
        ResourcesCompat.getColor(resources, R.color.selector_not_active_color, requireActivity().theme)
    }

    /**
     * The view model is created on first access, with the parcelled FriendTobArgs passed as its
     * Koin parameter.
     */
    override val viewModel: FriendTimeOfBirthViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(FriendTimeOfBirthViewModel::class) { parametersOf(requireArguments().getParcelable<FriendTobArgs>(ARGS_KEY)) }
    }

    @SuppressLint("ClickableViewAccessibility", "SimpleDateFormat")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The apply closure sets this event from timeOfBirth, or from the current time if nothing
        // was picked, so a result is always sent before the dismiss.
        viewModel.appliedTimeOfBirth.observe(viewLifecycleOwner, EventObserver {
            setFragmentResult(RESULT_KEY, bundleOf(RESULT_DATA_KEY to it))
            dismiss()
        })

        next.setOnClickListener(NextButtonClickListener(this))

        timePicker.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.sf_regular))
        viewModel.timeOfBirth.observe(viewLifecycleOwner, TimeOfBirthObserver(this))
        timePicker.addListener(TimeOfBirthPickerListener(this))
        timePicker.setTextColor(notActiveSelectorColor)
        timePicker.setSelectedTextColor(activeSelectorColor)
    }

    override val layoutResId: Int get() {
        return R.layout.time_of_birth_enter_dialog
    }

    override fun onPause() {
        timePicker.deleteNotifications()
        super.onPause()
    }

    /**
     * This travels as a Parcelable in the arguments bundle and reaches the view model only through
     * parametersOf.
     */
    @Parcelize
    data class FriendTobArgs(
        val defaultDate: Date
    ) : Parcelable
}
