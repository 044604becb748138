/*
 * Serializable wrapper around a list of palm zones, so it can be passed whole.
 */
package hint.horoscope.model.you.palmistry

import java.io.Serializable

data class PalmZones(
    val palmZones: List<PalmZone>
) : Serializable
