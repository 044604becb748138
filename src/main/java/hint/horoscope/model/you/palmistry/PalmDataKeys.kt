/*
 * Groups the four palm zones of a reading; toPalmData reduces them to the numeric ids in PalmData.
 */
package hint.horoscope.model.you.palmistry

import java.io.Serializable

data class PalmDataKeys(
    val shape: PalmZone,
    val headLine: PalmZone,
    val heartLine: PalmZone,
    val lifeLine: PalmZone
) : Serializable {

    fun toList() = listOf(shape, lifeLine, heartLine, headLine)

    fun toPalmData() : PalmData{
        // Each cast throws ClassCastException unless shape is a PalmZone.Shape and every line is a
        // PalmZone.Line.
        return PalmData(
            shapeId = (shape as PalmZone.Shape).shape.analyticsId,
            headLineId = (headLine as PalmZone.Line).id,
            heartLineId = (heartLine as PalmZone.Line).id,
            lifeLineId = (lifeLine as PalmZone.Line).id
        )
    }
}
