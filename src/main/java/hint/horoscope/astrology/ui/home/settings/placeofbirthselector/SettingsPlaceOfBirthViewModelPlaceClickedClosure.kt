package hint.horoscope.astrology.ui.home.settings.placeofbirthselector

import app.livedata.event.Event
import app.livedata.event.Result2
import hint.horoscope.model.places.Place
import kotlinx.coroutines.CoroutineScope

// Loads the details of the clicked place and publishes them as a one-shot event.
internal class SettingsPlaceOfBirthViewModelPlaceClickedClosure(
    private val model: SettingsPlaceOfBirthViewModel,
    private val place: Place,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Only a successful lookup publishes an event; on failure placeEvent keeps its previous value.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        model.getPlaceInfoUseCase.invoke(place).let { placeInfoResult ->
            if (placeInfoResult is Result2.Success) {
                // Uses value rather than postValue, which relies on viewModelScope resuming on the
                // main thread.
                model._placeEvent.value = Event(placeInfoResult.data)
            }
        }
    }
}
