// Stand-in data for the Google Places SDK (see ../Places.kt): the small place list that PlacesClient searches,
// in place of Google's Places servers. Each place: id, city, state (administrative_area_level_1), country,
// postal code, latitude, longitude.
package com.google.android.libraries.places.api.net

/**
 * Fixed place entries that the PlacesClient stub searches and fetches from, where the real Places
 * SDK asks Google's servers; fullText drops empty and repeated parts, so Berlin reads "Berlin,
 * Germany".
 */
internal class ListedPlace(
    val id: String, val city: String, val state: String, val country: String, val zip: String,
    val lat: Double, val lng: Double
) {
    val fullText get() = listOf(city, state, country).filter { it.isNotEmpty() }.distinct().joinToString(", ")
}

internal val PLACE_LIST = listOf(
    ListedPlace("london", "London", "England", "United Kingdom", "SW1A", 51.5074, -0.1278),
    ListedPlace("paris", "Paris", "Île-de-France", "France", "75001", 48.8566, 2.3522),
    ListedPlace("berlin", "Berlin", "Berlin", "Germany", "10117", 52.52, 13.405),
    ListedPlace("madrid", "Madrid", "Community of Madrid", "Spain", "28013", 40.4168, -3.7038),
    ListedPlace("rome", "Rome", "Lazio", "Italy", "00184", 41.9028, 12.4964),
    ListedPlace("new-york", "New York", "New York", "United States", "10007", 40.7128, -74.006),
    ListedPlace("los-angeles", "Los Angeles", "California", "United States", "90012", 34.0522, -118.2437),
    ListedPlace("chicago", "Chicago", "Illinois", "United States", "60602", 41.8781, -87.6298),
    ListedPlace("toronto", "Toronto", "Ontario", "Canada", "M5H", 43.6532, -79.3832),
    ListedPlace("mexico-city", "Mexico City", "Mexico City", "Mexico", "06000", 19.4326, -99.1332),
    ListedPlace("sao-paulo", "São Paulo", "São Paulo", "Brazil", "01000", -23.5505, -46.6333),
    ListedPlace("moscow", "Moscow", "Moscow", "Russia", "101000", 55.7558, 37.6173),
    ListedPlace("kyiv", "Kyiv", "Kyiv", "Ukraine", "01001", 50.4501, 30.5234),
    ListedPlace("tokyo", "Tokyo", "Tokyo", "Japan", "100-0001", 35.6762, 139.6503),
    ListedPlace("sydney", "Sydney", "New South Wales", "Australia", "2000", -33.8688, 151.2093),
)
