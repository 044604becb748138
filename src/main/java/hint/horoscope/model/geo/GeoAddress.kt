package hint.horoscope.model.geo

import com.google.gson.annotations.SerializedName as u2bd

data class GeoAddress(
    @u2bd("house_number")
    val houseNumber: String,
    @u2bd("road")
    val road: String?,
    @u2bd("suburb")
    val suburb: String?,
    @u2bd("city_district")
    val cityDistrict: String?,
    @u2bd("city")
    val city: String,
    @u2bd("state")
    val state: String,
    @u2bd("region")
    val region: String,
    @u2bd("postcode")
    val postcode: String?,
    @u2bd("country")
    val country: String,
    @u2bd("country_code")
    val countryCode: String,
    @u2bd("latitude")
    val latitude: Double,
    @u2bd("longitude")
    val longitude: Double,

)
