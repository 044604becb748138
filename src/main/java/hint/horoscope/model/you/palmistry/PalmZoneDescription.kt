/*
 * Serializable list of paragraphs that together describe one palm zone.
 */
package hint.horoscope.model.you.palmistry

import java.io.Serializable

data class PalmZoneDescription(
    val paragraphs: List<PalmZoneDescriptionParagraph>
) : Serializable
