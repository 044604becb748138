/*
 * Shows a full-height bottom sheet where the user searches for a place of birth and returns the
 * chosen place as a fragment result. The view model is built from the FriendPobArgs stored in the
 * fragment arguments. The search field's watcher sends debounced text to the view model. Observers
 * then draw the matches or a not-found message. When a place is picked, the keyboard is hidden,
 * the place is published under the request key and the sheet dismisses. Prefilled query text is
 * written into the field with the watcher detached, so writing it does not start a new search.
 */
package hint.horoscope.astrology.ui.home.compatibility.addfriend.creator.pickers.pob

import adapter.PlaceAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.main.BaseActivity
import hint.horoscope.astrology.ui.main.BaseBottomSheetFragment
import hint.horoscope.astrology.util.applyBottomInsets
import hint.horoscope.model.places.Place
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import result.EventObserver
import java.io.Serializable

class FriendPlaceOfBirthDialog : BaseBottomSheetFragment<FriendPlaceOfBirthViewModel>() {
    override val layoutResId: Int = R.layout.friend_place_of_birth_fragment

    override val viewModel: FriendPlaceOfBirthViewModel by viewModel {
        // The arguments must hold a FriendPobArgs under this key. requireArguments throws if there
        // are no arguments, and the cast fails if the value is absent or of another type.
        parametersOf(requireArguments().getSerializable("ARGS_KEY_FriendPlaceOfBirthDialog") as FriendPobArgs)
    }

    override fun clearViewCache() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showKeyboard(requireView().findViewById<EditText>(R.id.search))

        super.onViewCreated(view, savedInstanceState)
        val bottomSheetDialog = dialog as BottomSheetDialog
        // The sheet's container is the parent of this fragment's view. Its height is set to the
        // display height in pixels, so the sheet fills the screen.
        val bottomSheet = requireView().parent as FrameLayout
        val sheetBehavior: BottomSheetBehavior<FrameLayout> = bottomSheetDialog.behavior

        val layoutParams = bottomSheet.layoutParams

        val metrics = DisplayMetrics()
        (context as Activity?)!!.windowManager.defaultDisplay.getMetrics(metrics)
        val height = metrics.heightPixels

        layoutParams?.height = height

        bottomSheet.layoutParams = layoutParams
        sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            isDraggable = false
            isHideable = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<EditText>(R.id.search).setOnFocusChangeListener { _, _ ->
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
        // Returning true consumes the keyboard action, so only the re-expand runs.
        requireView().findViewById<EditText>(R.id.search).setOnEditorActionListener { _, _, _ ->
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            true
        }

        viewModel.selectedPlace.observe(viewLifecycleOwner, EventObserver { place ->
            hideKeyboard()
            // After a 150 ms delay the place is put in a bundle under getPlaceOfBirthBundleKey and
            // sent under getPlaceOfBirthRequestKey, then the sheet dismisses. The keyboard is
            // hidden first, before the delay starts.
            Handler(Looper.getMainLooper()).postDelayed({
                setFragmentResult(getPlaceOfBirthRequestKey(), bundleOf(getPlaceOfBirthBundleKey() to place))
                dismiss()
            }, 150)
        })

        viewModel.placeSelectorState.observe(viewLifecycleOwner) { state ->
            when (state!!) {
                FriendPlaceOfBirthViewModel.PlaceSelectorState.LIST_OF_PLACES -> {
                    requireView().findViewById<TextView>(R.id.notFound).isVisible = false
                    requireView().findViewById<RecyclerView>(R.id.placesRecycler).isVisible = true
                }
                FriendPlaceOfBirthViewModel.PlaceSelectorState.PLACES_NOT_FOUND -> {
                    requireView().findViewById<TextView>(R.id.notFound).isVisible = true
                    requireView().findViewById<RecyclerView>(R.id.placesRecycler).isVisible = false
                }
            }
        }

        // The pair is (query, places), and only the list is used. viewLifecycleOwner observers
        // receive values only once the view is started, which is after onViewCreated has set the
        // adapter below.
        viewModel.placesResult.observe(viewLifecycleOwner) { (_, places) ->
            (requireView().findViewById<RecyclerView>(R.id.placesRecycler).adapter as? PlaceAdapter)?.submitList(places)
        }

        // Holds the latest trimmed text. Each pending coroutine compares against it to drop stale
        // searches.
        var query = ""

        val tb = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Searches only once the trimmed text has stayed unchanged for 300 ms
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val newQuery = s.toString().trim()

                if (newQuery != query) {
                    query = newQuery
                    // Typing "Par" and then "Pari" within 300 ms makes the first coroutine wake,
                    // see query is "Pari" and skip, so only one search runs. Adding only spaces
                    // leaves the trimmed text unchanged, so no search is scheduled. The untrimmed
                    // text is what gets sent.
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(300)
                        if (newQuery == query) {
                            viewModel.placeTextChanged(s.toString())
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        }

        requireView().findViewById<EditText>(R.id.search).addTextChangedListener(tb)

        viewModel.placeQuery.observe(viewLifecycleOwner) {
            // The watcher is removed so setText does not feed the prefilled name back as a search.
            // The cursor is then placed at the end of the text.
            requireView().findViewById<EditText>(R.id.search).removeTextChangedListener(tb)
            requireView().findViewById<EditText>(R.id.search).run {
                setText(it)
                setSelection(length())
            }
            requireView().findViewById<EditText>(R.id.search).addTextChangedListener(tb)
        }

        requireView().findViewById<RecyclerView>(R.id.placesRecycler).adapter = PlaceAdapter(R.layout.friend_place_item).apply {
            // Clicks go to the view model, which decides whether the place becomes the selection.
            placeClickListener = { viewModel.placeClicked(it) }
        }

        requireView().findViewById<RecyclerView>(R.id.placesRecycler).layoutManager = LinearLayoutManager(requireContext())

        // Once the fragment is resumed, the field gets focus and the keyboard is shown again after
        // 250 ms.
        lifecycleScope.launchWhenResumed {
            delay(250)
            requireView().findViewById<EditText>(R.id.search).requestFocus()
            showKeyboard(requireView().findViewById<EditText>(R.id.search))
        }



        // If the activity has recorded a bottom inset, it becomes the bottom padding. Otherwise
        // applyBottomInsets handles it.
        if ((requireActivity() as BaseActivity).bottomInset != 0) {
            requireView().findViewById<ConstraintLayout>(R.id.pobFrameView).setPadding(
                0,
                0,
                0,
                (requireActivity() as BaseActivity).bottomInset
            )
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.pobFrameView)
                .applyBottomInsets()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Serializable so it can travel in the argument bundle read above. A non-null place prefills
     * the search.
     */
    data class FriendPobArgs(
        val place: Place?
    ) : Serializable
}
