// Stand-in for the Maps SDK's LatLng (com.google.android.gms.maps.model), the type of a Google Places
// place's coordinates (see stubs/com/google/android/libraries/places/api/Places.kt).
package com.google.android.gms.maps.model

class LatLng(val latitude: Double, val longitude: Double)
