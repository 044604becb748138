/*
 * Holds six integer compatibility scores, a general one and five per-area ones.
 */
package hint.horoscope.model.compatibility

import java.io.Serializable

data class CompatibilityPercentages(
    val general: Int,
    val relationship: Int,
    val intimacy: Int,
    val family: Int,
    val friendship: Int,
    val work: Int
) : Serializable
