/*
 * Holds the search state for the place-of-birth picker. It runs place autocomplete on query text
 * and publishes each query with its matches and a found or not-found state. It also emits a
 * selection event for a clicked place. A place passed in the args starts an initial search and
 * becomes the prefilled query.
 */
package hint.horoscope.astrology.ui.home.compatibility.addfriend.creator.pickers.pob

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import extensions.getOrElse
import hint.horoscope.model.places.Place
import hint.horoscope.shared.domain.places.PlaceAutocompleteUseCase
import kotlinx.coroutines.launch
import result.Event

class FriendPlaceOfBirthViewModel(
    args: FriendPlaceOfBirthDialog.FriendPobArgs,
    private val placeAutocompleteUseCase: PlaceAutocompleteUseCase
) : BaseViewModel() {

    private val _selectedPlace = MutableLiveData<Event<Place>>()
    val selectedPlace: LiveData<Event<Place>> = _selectedPlace

    private val _placeSelectorState = MutableLiveData<PlaceSelectorState>()
    val placeSelectorState: LiveData<PlaceSelectorState> = _placeSelectorState

    private val _placeQuery = MutableLiveData<Place>()
    /**
     * Exposes only the prefilled place's name, which the dialog writes into the search field.
     */
    val placeQuery: LiveData<String> = _placeQuery.map { it.name }

    private val _placesResult = MutableLiveData<Pair<String, List<Place>>>()
    val placesResult: LiveData<Pair<String, List<Place>>> = _placesResult

    enum class PlaceSelectorState {
        LIST_OF_PLACES, PLACES_NOT_FOUND
    }


    init {
        _placeSelectorState.value = PlaceSelectorState.LIST_OF_PLACES

        // Order matters. placeTextChanged runs while _placeQuery is still unset, so its guard
        // cannot skip the search. With a place named "Paris", "Paris" is searched first and then
        // shown in the field.
        args.place?.let {
            placeTextChanged(it.name)
            _placeQuery.value = it
        }
    }

    fun placeTextChanged(place: String) {
        // Text equal to the prefilled name is ignored, so the name echoed back from the field does
        // not search again. Empty text clears the results without calling the use case and leaves
        // the selector state as it was.
        if (place == _placeQuery.value?.name) return
        if (place.isEmpty()) {
            _placesResult.value = Pair(place, emptyList())
            return
        }

        viewModelScope.launch {
            // A failed lookup becomes an empty list and so shows PLACES_NOT_FOUND.
            val result = placeAutocompleteUseCase(place).getOrElse(emptyList())

            _placesResult.value = Pair(place, result)
            _placeSelectorState.value =
                if (result.isNotEmpty()) PlaceSelectorState.LIST_OF_PLACES else PlaceSelectorState.PLACES_NOT_FOUND
        }
    }

    fun placeClicked(place: Place) {
        // Only the first picked place is delivered
        if (_selectedPlace.value?.content == null) {
            _selectedPlace.postValue(Event(place))
        }
    }

}
