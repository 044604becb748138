/*
 * Drives the place-of-birth onboarding screen. Edits in the place field are debounced and sent to
 * PlaceOfBirthViewModel, which answers through LiveData with matching places, a selector state and
 * the chosen place. The selector state decides which of the suggestion list, the next button and
 * the not-found message is shown, and how the underline is tinted. Picking a place writes its name
 * into the field, and the next button hands that place back to the view model, whose place-info
 * event runs PlaceSelectTask. A layout listener sizes the content frame to the visible window
 * height.
 */
package hint.horoscope.astrology.ui.onboarding.placeofbirth

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import app.chat.adapter.expandTouchArea
import app.onboarding.place.PlaceAdapter
import app.onboarding.place.PlaceSelectTask
import app.livedata.event.EventObserver

import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.onboarding.BaseFragmentWithStartupIndicator
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModel

import kotlinx.android.synthetic.main.place_of_birth_fragment.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PlaceOfBirthFragment :
    BaseFragmentWithStartupIndicator<PlaceOfBirthViewModel>() {

    /**
     * The base class reads viewModel, so it gets the same shared PlaceOfBirthViewModel instance
     * that this fragment observes.
     */
    override val viewModel get() = placeOfBirthViewModel

    override val layoutId = R.layout.place_of_birth_fragment

    private val placeOfBirthViewModel: PlaceOfBirthViewModel by sharedViewModel()

    val onboardingViewModel: OnboardingViewModel by sharedViewModel()

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        place.requestFocus()
        showKeyboard(place)
        super.onViewCreated(view, savedInstanceState)

        viewModel.canGoBack.observe(viewLifecycleOwner) {
            back.visibility = if (it) View.VISIBLE else View.GONE
        }

        back.expandTouchArea(70)
        back.setOnClickListener {
            hideKeyboard()
            // The back press runs 150 ms after hideKeyboard, and only if the fragment is still at
            // least RESUMED by then, so leaving the screen during the wait does not pop an extra
            // entry.
            Handler(Looper.getMainLooper()).postDelayed({
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) requireActivity().onBackPressed()
            }, 150L)
        }

        // Each place-info event hides the keyboard, then posts PlaceSelectTask with this fragment
        // and the event value after the same 150 ms delay.
        viewModel.placeInfoLiveData.observe(viewLifecycleOwner, EventObserver {
            hideKeyboard()
            Handler(Looper.getMainLooper()).postDelayed(PlaceSelectTask(this, it), 150L)
        })

        // Both tints are resolved once against the activity theme and reused by every
        // selector-state update.
        val errorColor = ColorStateList.valueOf(
            ResourcesCompat.getColor(resources, R.color.error, requireActivity().theme)
        )
        val underlineColor = ColorStateList.valueOf(
            ResourcesCompat.getColor(resources, R.color.underline_color, requireActivity().theme)
        )
        viewModel.selectorStateLiveData.observe(viewLifecycleOwner) {
            // A null state returns early and leaves the views as they were. Each of the four
            // states sets the recycler, next button, not-found message and underline.
            when (it ?: return@observe) {
                PlaceOfBirthViewModel.PlaceSelectorState.LIST_OF_PLACES -> {
                    placesRecycler.visibility = View.VISIBLE
                    // INVISIBLE rather than GONE keeps the next button's space in the layout while
                    // the list is shown.
                    next.visibility = View.INVISIBLE

                    placesNotFound.visibility = View.GONE
                    underline.backgroundTintList = underlineColor
                }
                PlaceOfBirthViewModel.PlaceSelectorState.NEXT_NOT_AVAILABLE -> {
                    placesRecycler.visibility = View.GONE
                    next.visibility = View.VISIBLE
                    next.isEnabled = false
                    nextText.isEnabled = false

                    placesNotFound.visibility = View.GONE
                    underline.backgroundTintList = underlineColor
                }
                PlaceOfBirthViewModel.PlaceSelectorState.NEXT_AVAILABLE -> {
                    placesRecycler.visibility = View.GONE
                    next.visibility = View.VISIBLE
                    next.isEnabled = true
                    nextText.isEnabled = true

                    placesNotFound.visibility = View.GONE
                    underline.backgroundTintList = underlineColor
                }
                PlaceOfBirthViewModel.PlaceSelectorState.PLACES_NOT_FOUND -> {
                    placesRecycler.visibility = View.GONE
                    next.visibility = View.INVISIBLE

                    placesNotFound.visibility = View.VISIBLE
                    underline.backgroundTintList = errorColor
                }
            }
        }

        // The pair's first value is the query and its second value is the place list. The list is
        // redrawn in full, and the update is dropped if the recycler holds no PlaceAdapter.
        viewModel.placesByQueryLiveData.observe(viewLifecycleOwner) {
            (placesRecycler.adapter as? PlaceAdapter)?.let { adapter ->
                it.first.apply { adapter.searchInput = this }
                it.second.apply { adapter.places = this }
                adapter.notifyDataSetChanged()
            }
        }

        // lastText is shared by the watcher and every pending delayed check. Typing "Par" and then
        // "Pari" within 300 ms means the "Par" check finds lastText changed and sends nothing.
        var lastText = ""

        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // The comparison uses trimmed text, so adding a trailing space starts no new
                // search. The untrimmed text is what gets forwarded.
                val text = s.toString().trim()

                if (text != lastText) {
                    lastText = text
                    // debounce: only the latest input is passed on after the delay
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(300L)
                        if (text == lastText) {
                            viewModel.placeTextChanged(s.toString())
                        }
                    }
                }
            }
        }

        place.addTextChangedListener(textWatcher)

        clear.expandTouchArea(75)
        clear.setOnClickListener {
            // Clearing goes through the text watcher, so an empty query reaches the view model
            // after the debounce.
            place.setText("")
        }

        viewModel.selectedPlaceLiveData.observe(viewLifecycleOwner) {
            // The watcher is detached while the chosen name is written, so filling the field does
            // not start a new search.
            place.removeTextChangedListener(textWatcher)

            place.setText(it.name)

            place.addTextChangedListener(textWatcher)
        }

        next.setOnClickListener {
            hideKeyboard()
            // Tapping next does nothing until a place has been selected.
            viewModel.placeSelectClick(viewModel.selectedPlaceLiveData.value ?: return@setOnClickListener)
        }

        placesRecycler.adapter = PlaceAdapter().apply {
            onPlaceClick = {
                viewModel.placeClicked(it)
            }
        }
        placesRecycler.layoutManager = LinearLayoutManager(requireContext())

        // монитор размера окна
        val listener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val r = Rect()
            pobRoot.getWindowVisibleDisplayFrame(r)
            val layoutParams = pobFrameView.layoutParams
            // The frame height has a floor of 330 dp. At density 3 the floor is 990 px, so a
            // visible height of 800 px gives 990 px. A visible height of 1800 px with a 200 px
            // header gives 1600 px.
            val newSize = if (r.height() < (330f * Resources.getSystem().displayMetrics.density).toInt()) {
                (330f * Resources.getSystem().displayMetrics.density).toInt()
            } else {
                r.height() - header.height
            }
            // Layout params are reassigned only when the height changes, because assigning them
            // triggers another layout pass, which would call this listener again.
            if (layoutParams.height != newSize) {
                layoutParams.height = newSize
                pobFrameView.layoutParams = layoutParams
            }
        }
        pobRoot.addOnLayoutChangeListener(listener)
    }
}
