/*
 * Builds the screen for entering or editing a friend's name, gender, date, time and place of
 * birth, and wires each view to FriendEditViewModel. The view model gets an optional
 * FriendWithReport read from the navigation arguments. Input flows one way: listeners and fragment
 * results call view-model setters, and LiveData observers write state back into the views.
 * One-shot events from the view model open pickers, focus the name field, go to the loading screen
 * or finish the activity. After each step is filled in, the code asks the view model for the next
 * missing field in the order date, time, place, name.
 */
package hint.horoscope.astrology.ui.home.compatibility.addfriend.creator

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.google.android.material.switchmaterial.SwitchMaterial

import event.EventObserver

import format.formatTime

import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.home.compatibility.addfriend.creator.pickers.dob.FriendDateOfBirthEnterDialog
import hint.horoscope.astrology.ui.main.BaseFragment
import hint.horoscope.astrology.util.applyBottomInsets
import hint.horoscope.astrology.util.applyTopInsets
import hint.horoscope.astrology.util.expandTouchArea
import hint.horoscope.astrology.util.getColorFromResources
import hint.horoscope.astrology.util.setFragmentResultListener
import hint.horoscope.db.entity.FriendWithReport
import hint.horoscope.model.compatibility.Friend
import hint.horoscope.model.profile.Gender
import hint.horoscope.model.profile.Profile

import java.io.Serializable
import java.util.Date

import kotlin.LazyThreadSafetyMode
import kotlin.text.Regex

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import navargs.FriendEditFragmentArgs

import org.koin.core.parameter.parametersOf

class FriendEditFragment : BaseFragment<FriendEditViewModel>() {
    override val layoutId: Int = R.layout.friend_creator_fragment
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access must not race across threads.
     * The closure reads the optional argument and hands it to the view model through parametersOf,
     * with null when it is absent.
     */
    override val viewModel: FriendEditViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        FriendEditFragmentSpecialInlinedViewModelDefaultClosure(this, null) {
            // Optional "friendWithReport" navigation argument, passed on to the view model
            val friendWithReport: FriendWithReport? = arguments?.let {
                val bundle = requireArguments()
                // The bundle's class loader is set first so a parcelled FriendWithReport can be
                // rebuilt from the app's classes.
                bundle.classLoader = FriendEditFragmentArgs::class.java.classLoader
                if (bundle.containsKey("friendWithReport")) {
                    // This throws when FriendWithReport is neither Parcelable nor Serializable,
                    // because the bundle could not hold it.
                    if (!Parcelable::class.java.isAssignableFrom(FriendWithReport::class.java) &&
                        !Serializable::class.java.isAssignableFrom(FriendWithReport::class.java)
                    ) {
                        throw UnsupportedOperationException(
                            FriendWithReport::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.get("friendWithReport") as FriendWithReport?
                } else {
                    null
                }
            }
            parametersOf(friendWithReport)
        }
    )

    /**
     * This is loaded on first use through requireContext(), so the fragment must be attached by
     * then. The !! throws if the font resource cannot be loaded.
     */
    val regularFont: Typeface by lazy {
        ResourcesCompat.getFont(
            requireContext(),
            R.font.sf_regular
        )!!
    }

    private val semiboldFont: Typeface by lazy {
        ResourcesCompat.getFont(
            requireContext(),
            R.font.sf_semibold
        )!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.d {
            launch(Dispatchers.Main, block = FriendEditFragmentOnViewCreatedClosure1x1(this@FriendEditFragment))
        }

        view.findViewById<ImageView>(R.id.back).apply {
            expandTouchArea(75)
            setOnClickListener {
                requireActivity().onBackPressed()
            }
        }

        // The save button's enabled state always follows saveEnabled.
        viewModel.saveEnabled.observe(viewLifecycleOwner) { isEnabled ->
            requireView().findViewById<FrameLayout>(R.id.check).isEnabled = isEnabled
        }

        // LiveData only sends values to observers once the view lifecycle is at least STARTED,
        // which is after onViewCreated. So an avatar value overwrites the asterisk label that is
        // built further down for nameLabel.
        viewModel.avatar.observe(viewLifecycleOwner) { avatar ->
            requireView().findViewById<TextView>(R.id.nameLabel).text = avatar.toString()
        }

        requireView().findViewById<FrameLayout>(R.id.check).setOnClickListener {
            viewModel.save()
        }
        // The request's userId, friend, profile and friendWithReport are put into a Bundle under
        // the keys the loading destination reads. Each object goes in as Parcelable where its
        // class allows it and as Serializable otherwise.
        viewModel.friendLoadingRequests.observe(viewLifecycleOwner, EventObserver { request ->
            val navController = findNavController()
            val bundle = Bundle()
            bundle.putLong("userId", request.userId)
            if (Parcelable::class.java.isAssignableFrom(Friend::class.java)) {
                bundle.putParcelable("friend", request.friend as Parcelable?)
            } else {
                if (!Serializable::class.java.isAssignableFrom(Friend::class.java)) {
                    throw UnsupportedOperationException(
                        Friend::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("friend", request.friend as Serializable?)
            }
            if (Parcelable::class.java.isAssignableFrom(Profile::class.java)) {
                bundle.putParcelable("profile", request.profile as Parcelable?)
            } else {
                if (!Serializable::class.java.isAssignableFrom(Profile::class.java)) {
                    throw UnsupportedOperationException(
                        Profile::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("profile", request.profile as Serializable?)
            }
            // Unlike friend and profile, a FriendWithReport that is neither type is left out
            // silently instead of throwing.
            if (Parcelable::class.java.isAssignableFrom(FriendWithReport::class.java)) {
                bundle.putParcelable("friendWithReport", request.friendWithReport as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(FriendWithReport::class.java)) {
                bundle.putSerializable("friendWithReport", request.friendWithReport as Serializable?)
            }
            navController.navigate(R.id.friendLoadingFragment, bundle, null)
        })
        // This closes the whole host activity, not just this fragment.
        viewModel.saveCompleted.observe(viewLifecycleOwner, EventObserver {
            requireActivity().finish()
        })
        viewModel.nameRequests.observe(viewLifecycleOwner, EventObserver {
            requireView().findViewById<EditText>(R.id.name).requestFocus()
            showKeyboard(requireView().findViewById<EditText>(R.id.name))
        })
        requireView().findViewById<TextView>(R.id.nameLabel).apply {
            buildSpannedString {
                // The label's current text gets a space and a red asterisk, so "Name" becomes
                // "Name *". Running it twice would add a second asterisk.
                append(text.toString() + " ")
                color(getColorFromResources(R.color.error)) { append("*") }
            }.let(this::setText)
        }

        requireView().findViewById<EditText>(R.id.name).apply {
            // After the keyboard is hidden, the next missing field is requested.
            // requireTimeOfBirth is only called when requireDateOfBirth returns false, and
            // requirePlaceOfBirth only when both return false. Returning false leaves the action
            // unconsumed, so the default editor handling still runs.
            setOnEditorActionListener { v, actionId, event ->
                hideKeyboard()

                clearFocus()

                if (viewModel.requireDateOfBirth() || viewModel.requireTimeOfBirth()) {
                } else {
                    viewModel.requirePlaceOfBirth()
                }

                false
            }
            onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    hideKeyboard()
                }
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Every edit sends the whole current text to the view model.
                    viewModel.setName(s.toString())
                }
            })
        }

        viewModel.genderLive.observe(viewLifecycleOwner) {
            // Only MALE highlights the male option. Any other value, including null, highlights
            // female, so exactly one option always looks selected.
            when (it) {
                Gender.MALE -> {
                    requireView().findViewById<FrameLayout>(R.id.male).highlightOption(
                        requireView().findViewById<TextView>(R.id.maleLabel)
                    )
                    requireView().findViewById<FrameLayout>(R.id.female).resetOption(
                        requireView().findViewById<TextView>(R.id.femaleLabel)
                    )
                }

                else -> {
                    requireView().findViewById<FrameLayout>(R.id.male).resetOption(
                        requireView().findViewById<TextView>(R.id.maleLabel)
                    )
                    requireView().findViewById<FrameLayout>(R.id.female).highlightOption(
                        requireView().findViewById<TextView>(R.id.femaleLabel)
                    )
                }
            }
        }

        requireView().findViewById<FrameLayout>(R.id.male).setOnClickListener {
            viewModel.setGender(Gender.MALE)
        }
        requireView().findViewById<FrameLayout>(R.id.female).setOnClickListener {
            viewModel.setGender(Gender.FEMALE)
        }

        requireView().findViewById<TextView>(R.id.dateOfBirthlabel).apply {
            buildSpannedString {
                append(text.toString() + " ")
                color(getColorFromResources(R.color.error)) { append("*") }
            }.let(this::setText)
        }

        // The dialog must put a Date under this data key. A missing value makes the non-null cast
        // throw. The date is stored and formatted, saveEnabled is recomputed, and then the chain
        // continues. requirePlaceOfBirth is tried only when requireTimeOfBirth returns false, and
        // requireName only when that also returns false.
        setFragmentResultListener("RESULT_KEY_FriendDateOfBirthEnterDialog") { bundle ->
            viewModel.apply {
                dateOfBirth = bundle.getSerializable("RESULT_DATA_KEY_FriendDateOfBirthEnterDialog") as Date
                dateOfBirthTextMutable.l(dateFormat.format(dateOfBirth))
                updateSaveEnabled()
                if (!requireTimeOfBirth()) {
                    if (requirePlaceOfBirth()) {

                    } else {
                        requireName()
                    }
                }
            }

        }
        viewModel.dateOfBirthRequests.observe(viewLifecycleOwner, EventObserver {
            val args = it
            // The request payload goes into the dialog's arguments wrapped in FriendDobArgs under
            // ARGS_KEY.
            FriendDateOfBirthEnterDialog().apply {
                arguments = bundleOf("ARGS_KEY" to FriendDateOfBirthEnterDialog.FriendDobArgs(args))
            }.l(childFragmentManager, "FriendDateOfBirthEnterDialog")
        })
        viewModel.dateOfBirthText.observe(viewLifecycleOwner) { text ->
            requireView().findViewById<EditText>(R.id.dateOfBirth).setText(text)
        }
        viewModel.dateOfBirthHint.observe(viewLifecycleOwner) { hint ->
            requireView().findViewById<EditText>(R.id.dateOfBirth).hint = hint
        }
        requireView().findViewById<EditText>(R.id.dateOfBirth).setOnClickListener {
            viewModel.dateOfBirthRequest()
        }

        // The regex matches the literal text "(%@)". It is passed to b together with the label's
        // text and DEFAULT_TIME_OF_BIRTH formatted for the current context, and the result becomes
        // the label.
        requireView().findViewById<TextView>(R.id.iDontKnowLabel).text =
            Regex("\\(%@\\)").b(requireView().findViewById<TextView>(R.id.iDontKnowLabel).text, FriendEditViewModel.DEFAULT_TIME_OF_BIRTH.formatTime(requireContext()))

        requireView().findViewById<TextView>(R.id.timeOfBirthLabel).apply {
            buildSpannedString {
                append(text.toString() + " ")
                color(getColorFromResources(R.color.error)) { append("*") }
            }.let(this::setText)
        }

        // Time-of-birth results and place-of-birth requests and results are handled by separate
        // closure objects that receive this fragment.
        setFragmentResultListener("RESULT_KEY_FriendTimeOfBirthEnterDialog", FriendEditFragmentInstallTimeOfBirthClosure2(this))
        viewModel.timeOfBirthRequests.observe(viewLifecycleOwner, EventObserver(FriendEditFragmentInstallTimeOfBirthClosure3(this)))

        viewModel.timeOfBirthLive.observe(viewLifecycleOwner) {
            requireView().findViewById<EditText>(R.id.timeOfBirth).setText(it)
        }
        viewModel.timeOfBirthHint.observe(viewLifecycleOwner) {
            requireView().findViewById<EditText>(R.id.timeOfBirth).hint = it
        }
        viewModel.timeOfBirthUnknown.observe(viewLifecycleOwner) {
            // Calling setChecked here also fires the switch listener below whenever the state
            // changes. The view model then gets back the value it just published.
            requireView().findViewById<SwitchMaterial>(R.id.dontKnowSwitch).isChecked = it
        }
        requireView().findViewById<EditText>(R.id.timeOfBirth).setOnClickListener {
            viewModel.timeOfBirthRequest()
        }
        requireView().findViewById<SwitchMaterial>(R.id.dontKnowSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.setTimeOfBirthToDefault(isChecked)
        }

        // The existing hint is wrapped in a StyleSpan that uses the regular font's style.
        requireView().findViewById<EditText>(R.id.placeOfBirth).hint = buildSpannedString {
            inSpans(StyleSpan(regularFont.style)) {
                append(requireView().findViewById<EditText>(R.id.placeOfBirth).hint)
            }
        }
        requireView().findViewById<TextView>(R.id.placeOfBirthLabel).apply {
            buildSpannedString {
                append(text.toString() + " ")
                color(getColorFromResources(R.color.error)) { append("*") }
            }.let(this::setText)
        }
        viewModel.placeOfBirthText.observe(viewLifecycleOwner) { text ->
            requireView().findViewById<EditText>(R.id.placeOfBirth).setText(text)
        }
        viewModel.placeOfBirthRequests.observe(viewLifecycleOwner, EventObserver(FriendEditFragmentInstallPlaceOfBirthClosure4(this)))
        setFragmentResultListener("RESULT_KEY_FriendPlaceOfBirthDialog", FriendEditFragmentInstallPlaceOfBirthClosure5(this))
        requireView().findViewById<EditText>(R.id.placeOfBirth).apply {
            setOnClickListener {
                viewModel.placeOfBirthRequest()
            }
        }

        // A known non-zero status bar height is applied as fixed top padding. When it is zero, the
        // padding comes from the window insets instead. The bottom spacer works the same way with
        // the navigation bar.
        if (statusBarHeight() != 0) {
            requireView().findViewById<FrameLayout>(R.id.statusBarHeight).setPadding(0, statusBarHeight(), 0, 0)
        } else {
            requireView().findViewById<FrameLayout>(R.id.statusBarHeight).applyTopInsets()
        }
        if (navigationBarHeight() != 0) {
            requireView().findViewById<FrameLayout>(R.id.bottomHeight).setPadding(0, 0, 0, navigationBarHeight())
        } else {
            requireView().findViewById<FrameLayout>(R.id.bottomHeight).applyBottomInsets()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The active tint, white text and semibold font are used together with resetOption, so the
     * male and female options always swap looks as a pair.
     */
    fun View.highlightOption(title: TextView) {
        backgroundTintList = ColorStateList.valueOf(getColorFromResources(R.color.colorControlActivated))
        title.setTextColor(getColorFromResources(R.color.white))
        title.typeface = semiboldFont
    }

    /**
     * This restores the unselected look: the card background tint, secondary text colour and the
     * regular font.
     */
    fun View.resetOption(title: TextView) {
        backgroundTintList = ColorStateList.valueOf(getColorFromResources(R.color.card_background_color))
        title.setTextColor(getColorFromResources(R.color.chat_text_secondary))
        title.typeface = regularFont
    }
}
