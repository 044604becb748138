/*
 * Backs the place-of-birth onboarding step by prefilling a place from the saved profile and
 * running autocomplete searches and detail lookups through two closure classes. The closures write
 * straight into the internal MutableLiveData fields, while observers get only the read-only
 * LiveData getters. selectorState moves between the four PlaceSelectorState values as results
 * arrive.
 */
package hint.horoscope.astrology.ui.onboarding.placeofbirth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.event.Event
import app.livedata.event.Result2
import app.ui.onboarding.FlagViewModel
import app.usecase.profile.GetProfileUseCase
import hint.horoscope.model.places.Place
import hint.horoscope.shared.domain.places.GetPlaceInfoUseCase
import hint.horoscope.shared.domain.places.PlaceAutocompleteUseCase
import kotlinx.coroutines.launch

class PlaceOfBirthViewModel(
    internal val autocompleteUseCase: PlaceAutocompleteUseCase,
    internal val placeInfoUseCase: GetPlaceInfoUseCase,
    getProfileUseCase: GetProfileUseCase
) : FlagViewModel() {

    private val placeInfo = MutableLiveData<Event<Place>>()
    val placeInfoLiveData: LiveData<Event<Place>>
        get() = placeInfo

    internal val selectorState = MutableLiveData<PlaceSelectorState>()
    val selectorStateLiveData: LiveData<PlaceSelectorState>
        get() = selectorState

    internal val selectedPlace = MutableLiveData<Place>()
    val selectedPlaceLiveData: LiveData<Place>
        get() = selectedPlace

    /**
     * Each result list is paired with the query that produced it, because searches for successive
     * keystrokes run in separate coroutines and may finish in any order.
     */
    internal val placesByQuery = MutableLiveData<Pair<String, List<Place>>>()
    val placesByQueryLiveData: LiveData<Pair<String, List<Place>>>
        get() = placesByQuery

    enum class PlaceSelectorState {
        LIST_OF_PLACES, NEXT_AVAILABLE, NEXT_NOT_AVAILABLE, PLACES_NOT_FOUND;
    }

    init {
        viewModelScope.launch {
            val profileResult = getProfileUseCase(Unit)
            if (profileResult is Result2.Success) {
                val existingPlace = profileResult.data.placeOfBirth
                if (existingPlace != null && existingPlace.isFilled()) {
                    selectedPlace.postValue(existingPlace)
                    selectorState.postValue(PlaceSelectorState.NEXT_AVAILABLE)
                }
            }
        }
        // postValue defers delivery to the main thread, so it lands after this synchronous
        // setValue. When the stored place is filled, NEXT_AVAILABLE therefore replaces this
        // default rather than being overwritten by it.
        selectorState.value = PlaceSelectorState.NEXT_NOT_AVAILABLE
    }

    val canGoBack: LiveData<Boolean> get() = backVisible

    // "next" hands the chosen place on to the onboarding (PlaceOfBirthFragment → PlaceSelectTask)
    fun placeSelectClick(place: Place) {
        placeInfo.value = Event(place)
    }

    /**
     * When place's info was requested by the user.
     */
    fun placeClicked(place: Place) {
        // The lookup runs in viewModelScope, so it is dropped if the ViewModel is cleared first.
        viewModelScope.launch(block = PlaceOfBirthViewModelPlaceClickedClosure(this, place))
    }

    /**
     * When text input for place of birth's field changes.
     */
    fun placeTextChanged(query: String) {
        // Each keystroke starts its own search without cancelling earlier ones.
        viewModelScope.launch(block = PlaceOfBirthViewModelPlaceTextChangedClosure(this, query))
    }
}
