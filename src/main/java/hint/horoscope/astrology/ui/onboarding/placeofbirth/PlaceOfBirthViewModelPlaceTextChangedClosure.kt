/*
 * Runs one autocomplete search and publishes its results together with the query. It switches the
 * selector between showing a list and showing that nothing matched.
 */
package hint.horoscope.astrology.ui.onboarding.placeofbirth

import app.livedata.event.successOr
import kotlinx.coroutines.CoroutineScope

class PlaceOfBirthViewModelPlaceTextChangedClosure(
    private val viewModel: PlaceOfBirthViewModel,
    private val query: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.autocompleteUseCase(query)
        // A failed search counts as no results, so it also ends in PLACES_NOT_FOUND.
        val places = result.successOr(listOf())
        viewModel.placesByQuery.value = Pair(query, places)
        val newState = if (places.isEmpty()) {
            PlaceOfBirthViewModel.PlaceSelectorState.PLACES_NOT_FOUND
        } else {
            PlaceOfBirthViewModel.PlaceSelectorState.LIST_OF_PLACES
        }
        viewModel.selectorState.value = newState
    }
}
