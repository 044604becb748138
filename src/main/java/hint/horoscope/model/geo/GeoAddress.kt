/*
 * Holds one geocoded address parsed from JSON by Gson, with each property bound to its snake_case
 * key through @SerializedName.
 */
package hint.horoscope.model.geo

import com.google.gson.annotations.SerializedName

/**
 * Road, suburb, city district and postcode are the only nullable text fields, and the coordinates
 * are Doubles that are not range-checked here.
 */
data class GeoAddress(
    @SerializedName("house_number")
    val houseNumber: String,
    @SerializedName("road")
    val road: String?,
    @SerializedName("suburb")
    val suburb: String?,
    @SerializedName("city_district")
    val cityDistrict: String?,
    @SerializedName("city")
    val city: String,
    @SerializedName("state")
    val state: String,
    @SerializedName("region")
    val region: String,
    @SerializedName("postcode")
    val postcode: String?,
    @SerializedName("country")
    val country: String,
    @SerializedName("country_code")
    val countryCode: String,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,

)
