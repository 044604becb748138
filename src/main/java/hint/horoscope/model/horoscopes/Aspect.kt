/*
 * Describes one horoscope aspect read from JSON through Gson, each key matching its property name.
 */
package hint.horoscope.model.horoscopes

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Only horoscopeType may be null; startTime and endTime are plain Long values whose unit and order
 * are not checked.
 */
data class Aspect(

        @SerializedName("aspectId")
        val aspectId: String,

        @SerializedName("title")
        val title: String,

        @SerializedName("description")
        val description: String,

        @SerializedName("techDescription")
        val techDescription: String,

        @SerializedName("horoscope")
        val horoscope: String,

        @SerializedName("startTime")
        val startTime: Long,

        @SerializedName("endTime")
        val endTime: Long,

        @SerializedName("horoscopeType")
        val horoscopeType: HoroscopeType?
) : Serializable
