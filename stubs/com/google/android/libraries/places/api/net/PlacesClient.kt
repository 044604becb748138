// Stand-in for the Google Places SDK (com.google.android.libraries.places.api.net), see ../Places.kt.
package com.google.android.libraries.places.api.net

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place

/**
 * Request and response classes and a client that answer from PLACE_LIST with already completed
 * Tasks, where the real Places SDK calls Google's servers; session tokens are kept but never used.
 */
class FindAutocompletePredictionsRequest private constructor(val query: String?, val sessionToken: AutocompleteSessionToken?) {
    class Builder internal constructor() {
        private var query: String? = null
        private var token: AutocompleteSessionToken? = null

        fun setQuery(query: String?) = apply { this.query = query }
        fun setSessionToken(token: AutocompleteSessionToken?) = apply { this.token = token }
        fun build() = FindAutocompletePredictionsRequest(query, token)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class FindAutocompletePredictionsResponse(val autocompletePredictions: List<AutocompletePrediction>)

class FetchPlaceRequest private constructor(val placeId: String, val placeFields: List<Place.Field>, val sessionToken: AutocompleteSessionToken?) {
    class Builder internal constructor(private val placeId: String, private val fields: List<Place.Field>) {
        private var token: AutocompleteSessionToken? = null

        fun setSessionToken(token: AutocompleteSessionToken?) = apply { this.token = token }
        fun build() = FetchPlaceRequest(placeId, fields, token)
    }

    companion object {
        @JvmStatic
        fun builder(placeId: String, placeFields: List<Place.Field>) = Builder(placeId, placeFields)
    }
}

class FetchPlaceResponse(val place: Place)

class PlacesClient internal constructor() {
    // The listed places one of whose words starts with the query (PlaceList.kt)
    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> {
        val query = request.query.orEmpty().trim()
        val found = if (query.isEmpty()) emptyList() else PLACE_LIST.filter { place ->
            place.fullText.startsWith(query, true) || place.fullText.split(' ', ',').any { it.startsWith(query, true) }
        }
        return Tasks.forResult(FindAutocompletePredictionsResponse(found.map { AutocompletePrediction(it.id, it.fullText) }))
    }

    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> {
        val place = PLACE_LIST.firstOrNull { it.id == request.placeId }
            ?: return Tasks.forException(ApiException(Status(CommonStatusCodes.ERROR, "NOT_FOUND: ${request.placeId}")))
        // All four address components and the location are returned whatever placeFields asks for,
        // unlike the real SDK, which fills only the requested fields.
        val components = listOf(
            AddressComponent(place.city, listOf("locality")),
            AddressComponent(place.state, listOf("administrative_area_level_1")),
            AddressComponent(place.country, listOf("country")),
            AddressComponent(place.zip, listOf("postal_code"))
        )
        return Tasks.forResult(FetchPlaceResponse(Place(LatLng(place.lat, place.lng), AddressComponents(components))))
    }
}
