/*
 * Holds one aspect as Gson maps it from snake_case JSON keys. @Keep keeps field names intact for
 * that reflective mapping. logKey has no @SerializedName, so it binds to "logKey" and may be null.
 */
package hint.horoscope.model.you.main

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class Aspect(
    @SerializedName("aspect_description") val aspectDescription: String,
    @SerializedName("aspect_icon") val aspectIcon: String,
    @SerializedName("aspect_name") val aspectName: String,
    @SerializedName("aspect_type") val aspectType: String,
    @SerializedName("aspect_type_description") val aspectTypeDescription: String,
    @SerializedName("order") val order: Int,
    val logKey: String?
) : Serializable
