/*
 * Lets the user search for a place of birth from settings and pick one. Text typed in the search
 * field is debounced and sent to the screen's view model, and that view model's LiveData streams
 * drive the results list, the not-found panel and the field's own text. A tapped result goes back
 * to the view model through placeClicked. The resulting one-shot event hides the keyboard and
 * posts a PlaceSelectRunnable 150 ms later. The text watcher is detached while the chosen place's
 * name is written into the field, so that write does not start another search.
 */
package hint.horoscope.astrology.ui.home.settings.placeofbirthselector

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.expandTouchArea
import app.onboarding.place.PlaceAdapter
import app.settings.place.PlaceOfBirthFragmentArgs
import app.settings.place.PlaceSelectRunnable
import hint.horoscope.astrology.ui.home.settings.SettingsViewModel
import hint.horoscope.astrology.ui.onboarding.BaseFragmentWithStartupIndicator
import hint.horoscope.astrology.util.applyBottomInsets
import hint.horoscope.astrology.util.applyTopInsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsPlaceOfBirthFragment : BaseFragmentWithStartupIndicator<SettingsPlaceOfBirthViewModel>() {

    override val viewModel: SettingsPlaceOfBirthViewModel by viewModel()
    /**
     * Koin resolves this view model from the activity scope, so it is shared with other fragments
     * of that activity rather than created per screen.
     */
    private val sharedViewModel: SettingsViewModel by sharedViewModel()
    private val navArgs: PlaceOfBirthFragmentArgs by navArgs()
    /**
     * Internal getter returning the same shared SettingsViewModel instance.
     */
    internal val vm get() = sharedViewModel

    override val layoutId: Int
        get() = hint.horoscope.astrology.R.layout.settings_place_of_birth_fragment

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Hands the search field to the base fragment before the base class's onViewCreated runs.
        setKeyboardInput(view.findViewById(hint.horoscope.astrology.R.id.search))

        super.onViewCreated(view, savedInstanceState)

        val cancelView = view.findViewById<TextView>(hint.horoscope.astrology.R.id.cancel)
        // Enlarges the cancel label's tap area by 70 beyond its drawn bounds.
        cancelView.expandTouchArea(70)
        view.findViewById<TextView>(hint.horoscope.astrology.R.id.cancel)
            .setOnClickListener {
                hideKeyboard()
                // Going back waits 150 ms so the keyboard can hide first. The RESUMED check skips
                // the back press if the fragment was paused or left during that delay.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        requireActivity().onBackPressed()
                    }
                }, 150)
            }

        // Prefills the field with the place passed in the navigation arguments, or leaves it empty
        // when none was passed.
        view.findViewById<EditText>(hint.horoscope.astrology.R.id.search).setText(navArgs.place?.name ?: "")

        view.findViewById<EditText>(hint.horoscope.astrology.R.id.search)
            .setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Gaining focus searches right away with the field's current text, bypassing
                    // the 300 ms debounce in the watcher below.
                    viewModel.placeTextChanged(
                        requireView().findViewById<EditText>(hint.horoscope.astrology.R.id.search).text.toString()
                    )
                }
            }

        // The keyboard's search key only hides the keyboard and clears focus; the query itself is
        // already sent by the watcher. Returning true consumes that action, and false leaves any
        // other action to default handling.
        view.findViewById<EditText>(hint.horoscope.astrology.R.id.search).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard()

                requireView().findViewById<EditText>(hint.horoscope.astrology.R.id.search).clearFocus()
                return@setOnEditorActionListener true
            }

            return@setOnEditorActionListener false
        }

        // EventObserver handles each place event once. After hiding the keyboard it waits 150 ms,
        // then runs PlaceSelectRunnable with this fragment and the event's value.
        viewModel.placeEventData.observe(viewLifecycleOwner, app.livedata.event.EventObserver {
            hideKeyboard()
            Handler(Looper.getMainLooper()).postDelayed(PlaceSelectRunnable(this, it), 150)
        })

        // Latest trimmed search text, captured by the watcher below to tell whether a delayed
        // search is still current.
        var lastText = ""

        // Shows exactly one of the results list or the not-found panel, depending on the view
        // model's state.
        viewModel.selectorStateData.observe(viewLifecycleOwner, Observer {
            when (it) {
                SettingsPlaceOfBirthViewModel.PlaceSelectorState.LIST_OF_PLACES -> {
                    requireView().findViewById<RecyclerView>(hint.horoscope.astrology.R.id.placesRecycler).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(hint.horoscope.astrology.R.id.placesNotFound).visibility =
                        View.GONE
                }
                SettingsPlaceOfBirthViewModel.PlaceSelectorState.PLACES_NOT_FOUND -> {
                    requireView().findViewById<RecyclerView>(hint.horoscope.astrology.R.id.placesRecycler).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(hint.horoscope.astrology.R.id.placesNotFound).visibility =
                        View.VISIBLE
                }
            }
        })

        // The pair carries the query (first) and the matching places (second), and the whole list
        // is rebound. Because of as?, nothing is updated if the recycler's adapter is not a
        // PlaceAdapter.
        viewModel.searchResultsData.observe(viewLifecycleOwner, Observer {
            (requireView().findViewById<RecyclerView>(hint.horoscope.astrology.R.id.placesRecycler).adapter as? PlaceAdapter)?.apply {
                searchInput = it.first
                places = it.second
                notifyDataSetChanged()
            }
        })

        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s.toString().trim()
                // Comparing trimmed text means adding or removing only outer spaces starts no new
                // search. Example: typing "Par" and then "Pari" within 300 ms starts two
                // coroutines. When the first wakes, lastText is "Pari", so only the second calls
                // placeTextChanged. The untrimmed text is what gets sent.
                if (text != lastText) {
                    lastText = text
                    // Search only once the input has stayed the same for 300 ms
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(300)
                        if (text == lastText) {
                            viewModel.placeTextChanged(s.toString())
                        }
                    }
                }
            }

        }

        view.findViewById<EditText>(hint.horoscope.astrology.R.id.search).addTextChangedListener(textWatcher)

        // The watcher is removed while the selected name is set and added back afterward, so this
        // write neither starts a search nor changes lastText.
        viewModel.selectedPlaceData.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<EditText>(hint.horoscope.astrology.R.id.search)
                .removeTextChangedListener(textWatcher)
            requireView().findViewById<EditText>(hint.horoscope.astrology.R.id.search).setText(it.name)
            requireView().findViewById<EditText>(hint.horoscope.astrology.R.id.search).addTextChangedListener(
                textWatcher
            )
        })

        // The adapter is created once and forwards each tapped place to the view model.
        view.findViewById<RecyclerView>(hint.horoscope.astrology.R.id.placesRecycler).apply {
            PlaceAdapter().apply {
            onPlaceClick = {
                viewModel.placeClicked(it)
            }
            }.also { adapter = it }
        }
        view.findViewById<RecyclerView>(hint.horoscope.astrology.R.id.placesRecycler).layoutManager =
            LinearLayoutManager(requireContext())

        // A nonzero inset reported by the base fragment is applied directly as top padding.
        // Otherwise the applyTopInsets helper supplies it.
        if (topInset() != 0) {
            view.findViewById<FrameLayout>(hint.horoscope.astrology.R.id.statusBarHeight).setPadding(
                0,
                topInset(),
                0,
                0
            )
        } else {
            view.findViewById<FrameLayout>(hint.horoscope.astrology.R.id.statusBarHeight)
                .applyTopInsets()
        }

        // Same rule for the bottom: use the base fragment's bottom inset when it is nonzero,
        // otherwise fall back to applyBottomInsets.
        if (bottomInset() != 0) {
            view.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(hint.horoscope.astrology.R.id.pobFrameView).setPadding(
                0,
                0,
                0,
                bottomInset()
            )
        } else {
            view.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(hint.horoscope.astrology.R.id.pobFrameView)
                .applyBottomInsets()
        }

    }
}
