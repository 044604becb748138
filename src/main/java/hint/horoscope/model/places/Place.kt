/*
 * A serializable place record with an id, a name, optional coordinates and address parts. It
 * converts to and from an Android Bundle under private keys, so toBundle and fromBundle must keep
 * using the same keys for a round trip to give back the same values.
 */
package hint.horoscope.model.places

import android.os.Bundle

import androidx.core.os.bundleOf

import java.io.Serializable

data class Place(
    val placeId: String,
    val name: String,
    val lat: Double? = null,
    val lon: Double? = null,
    val country: String? = null,
    val state: String? = null,
    val city: String? = null,
    val zip: String? = null
) : Serializable {

    companion object {
        private const val PLACE_ID_KEY = "ID_KEY"
        private const val NAME_KEY = "NAME_KEY"
        private const val LAT_KEY = "LAT_KEY"
        private const val LON_KEY = "LON_KEY"
        private const val COUNTRY_KEY = "COUNTRY_KEY"
        private const val STATE_KEY = "STATE_KEY"
        private const val CITY_KEY = "CITY_KEY"
        private const val ZIP_KEY = "ZIP_KEY"

        /**
         * An absent or null id or name becomes an empty string. Absent coordinates become null,
         * and a non-Double value under those keys throws ClassCastException.
         */
        fun fromBundle(bundle: Bundle): Place {
            with(bundle) {
                return Place(
                    getString(PLACE_ID_KEY, ""),
                    getString(NAME_KEY, ""),
                    get(LAT_KEY) as Double?,
                    get(LON_KEY) as Double?,
                    getString(COUNTRY_KEY),
                    getString(STATE_KEY),
                    getString(CITY_KEY),
                    getString(ZIP_KEY)
                )
            }
        }
    }

    fun toBundle(): Bundle {
        return bundleOf(
            PLACE_ID_KEY to placeId,
            NAME_KEY to name,
            LAT_KEY to lat,
            LON_KEY to lon,
            COUNTRY_KEY to country,
            STATE_KEY to state,
            CITY_KEY to city,
            ZIP_KEY to zip
        )
    }

    /**
     * Zip is not required, and a name made only of whitespace counts as empty.
     */
    fun isFilled(): Boolean {
        return !name.isBlank()
                && lat != null
                && lon != null
                && country != null
                && state != null
                && city != null
    }
}
