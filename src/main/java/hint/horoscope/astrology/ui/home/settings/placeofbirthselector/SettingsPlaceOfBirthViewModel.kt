/*
 * Drives a place-of-birth search screen. Each text change either clears the results or launches an
 * autocomplete lookup whose list is published together with the query it answers, and the selector
 * state switches between showing the list and showing the not-found view. Clicking a place
 * launches a coroutine that fetches that place's details and publishes them through placeEvent as
 * a one-shot Event. The screen reads all of this through the LiveData getters.
 */
package hint.horoscope.astrology.ui.home.settings.placeofbirthselector

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.event.Event
import app.livedata.event.successOr
import app.ui.onboarding.FlagViewModel
import hint.horoscope.model.places.Place
import hint.horoscope.shared.domain.places.GetPlaceInfoUseCase
import hint.horoscope.shared.domain.places.PlaceAutocompleteUseCase
import kotlinx.coroutines.launch

class SettingsPlaceOfBirthViewModel(
    private val placeAutocompleteUseCase: PlaceAutocompleteUseCase,
    internal val getPlaceInfoUseCase: GetPlaceInfoUseCase,
) : FlagViewModel() {

    enum class PlaceSelectorState {
        LIST_OF_PLACES,
        PLACES_NOT_FOUND,
    }

    @Suppress("PropertyName")
    internal val _placeEvent = MutableLiveData<Event<Place>>()
    val placeEvent: LiveData<Event<Place>> = _placeEvent

    @Suppress("PropertyName")
    private val _selectorState = MutableLiveData<PlaceSelectorState>()
    val selectorState: LiveData<PlaceSelectorState> = _selectorState

    @Suppress("PropertyName")
    private val _selectedPlace = MutableLiveData<Place>()
    val selectedPlace: LiveData<Place> = _selectedPlace

    @Suppress("PropertyName")
    private val _searchResults = MutableLiveData<Pair<String, List<Place>>>()
    val searchResults: LiveData<Pair<String, List<Place>>> = _searchResults

    // The names SettingsPlaceOfBirthFragment reads them by
    val placeEventData get() = placeEvent
    val selectorStateData get() = selectorState
    val searchResultsData get() = searchResults
    val selectedPlaceData get() = selectedPlace

    init {
        // The selector starts in list mode before any search has run.
        _selectorState.postValue(PlaceSelectorState.LIST_OF_PLACES)
    }

    fun placeTextChanged(place: String) {
        // Text equal to the selected place's name starts no search and leaves the results as they
        // are.
        if (place == _selectedPlace.value?.name) return

        if (place.isEmpty()) {
            // An empty query clears the list without calling the use case. The selector state
            // stays whatever the last search set.
            _searchResults.postValue(place to emptyList())
            return
        }

        viewModelScope.launch {
            // A failed lookup counts as an empty list, so it shows the not-found state.
            val places = placeAutocompleteUseCase.invoke(place).successOr(emptyList())
            _searchResults.postValue(place to places)

            if (places.isEmpty()) {
                _selectorState.postValue(PlaceSelectorState.PLACES_NOT_FOUND)
            } else {
                _selectorState.postValue(PlaceSelectorState.LIST_OF_PLACES)
            }
        }
    }

    fun placeClicked(place: Place) {
        // The closure posts to _placeEvent only when GetPlaceInfoUseCase returns Result2.Success,
        // so a failed lookup emits nothing. This is why that use case and _placeEvent are internal
        // rather than private.
        viewModelScope.launch(block = SettingsPlaceOfBirthViewModelPlaceClickedClosure(this, place))
    }
}
