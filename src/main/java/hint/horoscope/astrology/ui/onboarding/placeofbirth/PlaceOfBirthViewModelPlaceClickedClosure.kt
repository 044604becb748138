/*
 * Fetches full details for a place the user tapped. On success it posts them as the selected place
 * and enables moving on. A failed lookup leaves both the selection and the selector state as they
 * were.
 */
package hint.horoscope.astrology.ui.onboarding.placeofbirth

import app.livedata.event.Result2
import hint.horoscope.model.places.Place
import kotlinx.coroutines.CoroutineScope

class PlaceOfBirthViewModelPlaceClickedClosure(
    private val viewModel: PlaceOfBirthViewModel,
    private val place: Place
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.placeInfoUseCase(place)
        if (result is Result2.Success) {
            viewModel.selectedPlace.postValue(result.data)
            viewModel.selectorState.postValue(PlaceOfBirthViewModel.PlaceSelectorState.NEXT_AVAILABLE)
        }
    }
}
