/*
 * Suspends until the Places prediction request for the query finishes, then resumes with one Place
 * per prediction in the same order; no predictions give an empty list, and a failure is thrown
 * from execute.
 */
package hint.horoscope.shared.domain.places

import app.settings.PlacesSession
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import hint.horoscope.model.places.Place
import hint.horoscope.shared.usecases.UseCase
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers

/** The Google Places predictions for the typed text, as places with an id and a name only. */
class PlaceAutocompleteUseCase(
    private val placesSession: PlacesSession
) : UseCase<String, List<Place>>(Dispatchers.IO) {

    override suspend fun execute(parameters: String): List<Place> = suspendCoroutine { cont ->
        val request = FindAutocompletePredictionsRequest.builder()
            .setSessionToken(placesSession.getSessionToken())
            .setQuery(parameters)
            .build()
        // getFullText(null) asks for no match styling, and toString turns the result into the
        // plain name.
        placesSession.placesClient.findAutocompletePredictions(request)
            .addOnSuccessListener { response ->
                cont.resume(response.autocompletePredictions.map { Place(it.placeId, it.getFullText(null).toString()) })
            }
            .addOnFailureListener { cont.resumeWithException(it) }
    }
}
