// Stand-in for the Google Places SDK's models (com.google.android.libraries.places.api.model), see ../Places.kt.
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.style.CharacterStyle
import com.google.android.gms.maps.model.LatLng
import java.util.UUID

class AutocompleteSessionToken private constructor(private val id: String) {
    override fun toString() = id

    companion object {
        @JvmStatic
        fun newInstance() = AutocompleteSessionToken(UUID.randomUUID().toString())
    }
}

class AutocompletePrediction(val placeId: String, private val fullText: String) {
    /**
     * matchStyle is ignored in this stub, unlike the Places SDK, which styles the matched parts of
     * the text.
     */
    fun getFullText(matchStyle: CharacterStyle?) = SpannableString(fullText)
}

class AddressComponent(val name: String, val types: List<String>)

class AddressComponents(private val components: List<AddressComponent>) {
    fun asList() = components
}

class Place(val latLng: LatLng?, val addressComponents: AddressComponents?) {
    enum class Field { LAT_LNG, ADDRESS_COMPONENTS }
}
