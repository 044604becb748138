/*
 * Lets the user edit a profile's name, surname, gender, relationship status, and place, date and
 * time of birth. The EditAccountViewModel is built from the profile held by the shared
 * SettingsViewModel, and its LiveData fields are observed to fill the labels and pickers. Name and
 * surname edits go straight to the SettingsViewModel on every keystroke, while picker, focus and
 * click handling goes to listener objects that receive this fragment. Done detaches the field
 * observers and saves; cancel and back roll the edits back; a signal from the SettingsViewModel
 * closes the screen.
 */
package hint.horoscope.astrology.ui.home.settings.edit

import android.annotation.SuppressLint
import android.view.View
import android.view.View.VISIBLE
import android.view.animation.TranslateAnimation
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.res.ResourcesCompat
import app.livedata.event.Event
import app.livedata.event.EventObserver
import app.profile.edit.AnimationStartListener
import app.profile.edit.BirthDateChangeListener
import app.profile.edit.DatePickerClickListener
import app.profile.edit.DateOfBirthObserver
import app.profile.edit.EditAccountViewModel
import app.profile.edit.GenderChangeListener
import app.profile.edit.GenderObserver
import app.profile.edit.GenderPickerClickListener
import hint.horoscope.astrology.ui.home.settings.edit.NameSurnameObserver
import app.profile.edit.RelationshipChangeListener
import app.profile.edit.RelationshipObserver
import app.profile.edit.RelationshipPickerClickListener
import app.profile.edit.TimeChangeListener
import app.profile.edit.TimeOfBirthObserver
import app.profile.edit.TimePickerClickListener
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.home.settings.Destination
import hint.horoscope.astrology.ui.home.settings.SettingsViewModel
import hint.horoscope.astrology.ui.main.BaseFragment
import hint.horoscope.model.profile.Gender
import hint.horoscope.model.profile.RelationshipStatus
import hint.horoscope.astrology.util.applyBottomInsets
import hint.horoscope.astrology.util.applyTopInsets
import kotlinx.android.synthetic.main.fragment_edit_account.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.text.DateFormat
import java.util.Locale

/**
 * UI controller user profile editor
 */
@SuppressLint("SimpleDateFormat")
class EditAccountFragment : BaseFragment<EditAccountViewModel>() {

  /**
   * Shared with the hosting activity, so it outlives this fragment and holds the profile being
   * edited.
   */
  internal val settingsViewModel: SettingsViewModel by sharedViewModel()
  /**
   * Resolving this lazy delegate reads settingsViewModel.profile, so the shared model is always
   * resolved first.
   */
  override val viewModel: EditAccountViewModel by viewModel { parametersOf(settingsViewModel.profile) }
  /**
   * Long-style date formatter for the device locale, built once per fragment instance.
   */
  @JvmField val dateFormat: DateFormat =
      DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
  /**
   * Lazy because resources and the activity theme are only reachable once the fragment is
   * attached; its first use is in onViewCreated.
   */
  private val activeSelectorColor by lazy {
    ResourcesCompat.getColor(resources, R.color.selector_active_color, requireActivity().theme)
  }

  override val layoutId = R.layout.fragment_edit_account

  /**
   * Discards the pending edits and returns CLICK_UNCONSUMED, so the back press still goes on to
   * its normal handling.
   */
  override fun getBackButtonBehavior(): BackButtonResult {
    settingsViewModel.rollbackEditedProfile()
    return BackButtonResult.CLICK_UNCONSUMED
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    enableBackCallback()

    // Index 1 selects the cancel branch of ButtonClickListener and index 2 the save branch.
    cancel.setOnClickListener(ButtonClickListener.invoke(1, this@EditAccountFragment))
    done.setOnClickListener(ButtonClickListener.invoke(2, this@EditAccountFragment))

    // Before popping, the fragment's own back callback is disabled. Otherwise this back press
    // would reach getBackButtonBehavior and roll the profile back.
    settingsViewModel.signals.observe(viewLifecycleOwner, EventObserver {
      backCallback?.isEnabled = false
      requireActivity().onBackPressed()
    })

    // Index 0 binds this observer to the name field; the surname uses index 1.
    viewModel.name.observe(viewLifecycleOwner, NameSurnameObserver.invoke(0, this@EditAccountFragment))
    nameValue.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {}
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Writes to settingsViewModel, not viewModel, so the shared profile always holds the
        // latest text.
        with(settingsViewModel) { updateName(s.toString()) }
      }
    })
    nameValue.onFocusChangeListener =
        PickersFocusListener.invoke(0, this@EditAccountFragment)

    viewModel.surname.observe(viewLifecycleOwner, NameSurnameObserver.invoke(1, this@EditAccountFragment))
    surnameValue.onFocusChangeListener =
        PickersFocusListener.invoke(1, this@EditAccountFragment)
    surnameValue.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {}
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        with(settingsViewModel) { updateSurname(s.toString()) }
      }
    })

    // The when covers both Gender values, so a new enum value stops the build until it is given a
    // label.
    viewModel.gender.observe(viewLifecycleOwner) {
      genderValue.text = resources.getString(
          when (it) {
            Gender.MALE -> R.string.user_gender_male
            Gender.FEMALE -> R.string.user_gender_female
          }
      )
    }

    viewModel.relationshipStatus.observe(viewLifecycleOwner) {
      relationValue.text =
          resources.getString(
              when (it) {
                RelationshipStatus.SINGLE -> R.string.user_relationship_single
                RelationshipStatus.RELATIONSHIP -> R.string.user_relationship_relationship
              }
          ).replace("\n", "")
    }

    viewModel.placeOfBirth.observe(viewLifecycleOwner) {
      placeOfBirthValue.text = it.name
    }
    // Index 0 is the branch that navigates to the place selector.
    placeOfBirth.setOnClickListener(ButtonClickListener.invoke(0, this@EditAccountFragment))

    // Uses the stored inset when it is nonzero and otherwise falls back to applying insets on the
    // view itself.
    if (topInset != 0) statusBarHeight.setPadding(0, topInset, 0, 0)
    else statusBarHeight.applyTopInsets()
    if (bottomInset != 0) pickersFrame.setPadding(0, 0, 0, bottomInset)
    else pickersFrame.applyBottomInsets()

    viewModel.dateOfBirth.observe(viewLifecycleOwner, DateOfBirthObserver.invoke(this@EditAccountFragment))
    dateOfBirth.setOnClickListener(DatePickerClickListener.invoke(this@EditAccountFragment))

    dateOfBirthPicker.setSelectedTextColor(activeSelectorColor)
    dateOfBirthPicker.addOnDateChangedListener(
        BirthDateChangeListener.invoke(this@EditAccountFragment)
    )

    viewModel.timeOfBirth.observe(viewLifecycleOwner, TimeOfBirthObserver.invoke(this@EditAccountFragment))
    timeOfBirth.setOnClickListener(TimePickerClickListener.invoke(this@EditAccountFragment))
    timeOfBirthPicker.setSelectedTextColor(activeSelectorColor)
    timeOfBirthPicker.addOnDateChangedListener(TimeChangeListener.invoke(this@EditAccountFragment))

    // A second gender observer, added alongside the label observer above, that keeps the picker in
    // step with the model.
    viewModel.gender.observe(viewLifecycleOwner, GenderObserver.invoke(this@EditAccountFragment))
    genderPicker.setSelectedItemTextColor(activeSelectorColor)
    with(genderPicker) {
      textMale = R.string.user_gender_male
      textFemale = R.string.user_gender_female
    }
    // Called after the texts are set, so the picker builds its items from them.
    genderPicker.updateItems()
    gender.setOnClickListener(GenderPickerClickListener.invoke(this@EditAccountFragment))
    genderPicker.setGenderListener(GenderChangeListener.invoke(this@EditAccountFragment))

    viewModel.relationshipStatus.observe(viewLifecycleOwner, RelationshipObserver.invoke(this@EditAccountFragment))
    relationPicker.setSelectedItemTextColor(activeSelectorColor)
    with(relationPicker) {
      textSingle = R.string.user_relationship_single
      textRelationship = R.string.user_relationship_relationship
    }
    relationPicker.updateItems()
    relationship.setOnClickListener(
        RelationshipPickerClickListener.invoke(this@EditAccountFragment)
    )
    relationPicker.setRelationListener(RelationshipChangeListener.invoke(this@EditAccountFragment))
  }

  // The views of the layout, for the observers of app.profile.edit
  fun getCachedView(id: Int): View? = view?.findViewById(id)

  fun hidePickers(callback: () -> Unit) = hidePickers(this, callback)

  /**
   * One class serves three buttons, and the index chosen at creation selects the behaviour.
   */
  private class ButtonClickListener private constructor(
      private val index: Int,
      private val fragment: EditAccountFragment
  ) : View.OnClickListener {
    override fun onClick(v: View?) {
      when (index) {
        0 -> {
          // Navigation happens only when a profile value exists, and it passes the current place
          // of birth as the payload.
          fragment.settingsViewModel.mutableProfile.value?.run {
            fragment.settingsViewModel.mutableNavigation.value =
                Event(Pair(Destination.PLACE_SELECTOR, placeOfBirth))
          }
        }
        1 -> {
          // Cancel goes through the back path, so getBackButtonBehavior rolls back the edits.
          fragment.requireActivity().onBackPressed()
        }
        2 -> {
          with(fragment) {
            // Removes every observer on the seven fields, including the second gender and
            // relationship observers, before saving. Values the save publishes then no longer
            // reach these views.
            viewModel.name.removeObservers(viewLifecycleOwner)
            viewModel.surname.removeObservers(viewLifecycleOwner)
            viewModel.gender.removeObservers(viewLifecycleOwner)
            viewModel.relationshipStatus.removeObservers(viewLifecycleOwner)
            viewModel.placeOfBirth.removeObservers(viewLifecycleOwner)
            viewModel.dateOfBirth.removeObservers(viewLifecycleOwner)
            viewModel.timeOfBirth.removeObservers(viewLifecycleOwner)
            settingsViewModel.saveEditedProfile()
          }
        }
        else -> throw NullPointerException()
      }
    }

    companion object {
      /**
       * Lets callers create the listener as ButtonClickListener(index, fragment) through the
       * companion.
       */
      operator fun invoke(
          index: Int,
          fragment: EditAccountFragment
      ): ButtonClickListener {
        return ButtonClickListener(index, fragment)
      }
    }
  }

  companion object {
    const val FRAGMENT_ID = 0

    // Runs the callback at once when a picker is already shown,
    // otherwise slides the pickers frame in first and runs it from the animation listener.
    @JvmStatic
    fun hidePickers(
        fragment: EditAccountFragment,
        callback: () -> Unit
    ) {
      // Hides the keyboard and drops focus from the text fields, so typing ends before a picker
      // appears.
      with(fragment) {
        hideKeyboard()
        if (nameValue.hasFocus()) nameValue.clearFocus()
        if (surnameValue.hasFocus()) surnameValue.clearFocus()
      }
      var doAnimation = true
      // For example, a visible frame whose gender picker is showing skips the animation. A visible
      // frame with all four pickers hidden still animates.
      if (fragment.pickersFrame.visibility == VISIBLE) {
        with(fragment) {
          if (dateOfBirthPicker.visibility == VISIBLE
              || timeOfBirthPicker.visibility == VISIBLE
              || genderPicker.visibility == VISIBLE
              || relationPicker.visibility == VISIBLE
          ) doAnimation = false
        }
      }
      if (doAnimation) {
        // Moves the frame from one frame-height below its place up to its place; with a 600 px
        // frame it starts 600 px lower.
        val animation = TranslateAnimation(
            0f, 0f,
            fragment.pickersFrame.height.toFloat(), 0f
        )
        with(animation) {
          // With the 120 ms start offset, the slide ends 360 ms after startAnimation is called.
          duration = 240
          startOffset = 120
          // The callback is handed to AnimationStartListener here rather than called directly, as
          // in the no-animation branch.
          setAnimationListener(AnimationStartListener.invoke(callback))
        }
        fragment.pickersFrame.startAnimation(animation)
      } else callback()
    }
  }
}
