/*
 * Pairs a compatibility type with the name of its description resource.
 */
package hint.horoscope.model.compatibility

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class CompatibilityDescription(
    val compatibilityType: CompatibilityType,
    val descriptionResName: String
) : Serializable
