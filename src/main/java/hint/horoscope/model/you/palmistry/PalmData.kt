/*
 * Numeric identifiers of a palm reading: its shape and head, heart and life lines.
 */
package hint.horoscope.model.you.palmistry

import java.io.Serializable

data class PalmData(
    val shapeId: Int,
    val headLineId: Int,
    val heartLineId: Int,
    val lifeLineId: Int
) : Serializable
