/*
 * One description paragraph, holding a title and a body text as strings.
 */
package hint.horoscope.model.you.palmistry

import java.io.Serializable

data class PalmZoneDescriptionParagraph(
    val titleRes: String,
    val textRes: String
) : Serializable
