/*
 * Suspends until the Places fetch for the place id finishes, then resumes with a copy of the input
 * place carrying its coordinates and address parts. A failure is thrown from execute. Only
 * coordinates and address components are requested.
 */
package hint.horoscope.shared.domain.places

import app.settings.PlacesSession
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import hint.horoscope.model.places.Place
import hint.horoscope.shared.usecases.UseCase
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import com.google.android.libraries.places.api.model.Place as PlacesPlace

/** Fills a picked place with its coordinates, country, state, city and zip code from Google Places. */
class GetPlaceInfoUseCase(
    private val placesSession: PlacesSession
) : UseCase<Place, Place>(Dispatchers.IO) {

    override suspend fun execute(parameters: Place): Place = suspendCoroutine { cont ->
        val fields = listOf(PlacesPlace.Field.LAT_LNG, PlacesPlace.Field.ADDRESS_COMPONENTS)
        // Takes its session token from the same PlacesSession that PlaceAutocompleteUseCase uses.
        val request = FetchPlaceRequest.builder(parameters.placeId, fields)
            .setSessionToken(placesSession.getSessionToken())
            .build()
        placesSession.placesClient.fetchPlace(request)
            .addOnSuccessListener { response ->
                val place = response.place
                // Null components give an empty list, so every address part comes out null.
                val components = place.addressComponents?.asList().orEmpty()
                // The first component that lists the given type: one typed locality and political
                // gives the city, and none gives null.
                fun component(type: String) = components.firstOrNull { type in it.types }?.name
                // copy keeps the input's other fields, such as the place id; a missing latLng sets
                // lat and lon to null.
                cont.resume(
                    parameters.copy(
                        lat = place.latLng?.latitude,
                        lon = place.latLng?.longitude,
                        country = component("country"),
                        state = component("administrative_area_level_1"),
                        city = component("locality"),
                        zip = component("postal_code")
                    )
                )
            }
            .addOnFailureListener { cont.resumeWithException(it) }
    }
}
