package hint.horoscope.model.you.main

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c

@Keep
data class Aspect(
    @c("aspect_description") val aspectDescription: String,
    @c("aspect_icon") val aspectIcon: String,
    @c("aspect_name") val aspectName: String,
    @c("aspect_type") val aspectType: String,
    @c("aspect_type_description") val aspectTypeDescription: String,
    @c("order") val order: Int,
    val logKey: String?
) : Serializable
