// Stand-in for the Google Places SDK (com.google.android.libraries.places.api): the served SDK can't run
// here, as every search and look-up is a call to Google's Places servers, which can't be had. A small
// working replacement: the client searches and looks up a small place list (net/PlaceList.kt, 15 cities)
// instead. Holds only the members the app calls.
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.net.PlacesClient
import java.util.Locale

object Places {
    @JvmStatic
    fun initialize(context: Context, apiKey: String, locale: Locale?) = Unit

    @JvmStatic
    fun createClient(context: Context) = PlacesClient()
}
