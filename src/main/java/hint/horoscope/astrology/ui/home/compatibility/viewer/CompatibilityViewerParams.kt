/*
 * Navigation argument holding both signs, their percentages, the descriptions and the user's own
 * sign. It is Serializable so it can travel in arguments, and @Keep stops shrinking from removing
 * or renaming it.
 */
package hint.horoscope.astrology.ui.home.compatibility.viewer

import androidx.annotation.Keep
import hint.horoscope.model.compatibility.CompatibilityDescription
import hint.horoscope.model.compatibility.CompatibilityPercentages
import hint.horoscope.model.zodiac.ZodiacSign
import java.io.Serializable

@Keep
data class CompatibilityViewerParams(
    val firstSign: ZodiacSign,
    val secondSign: ZodiacSign,
    val compatibility: CompatibilityPercentages,
    val descriptions: List<CompatibilityDescription>,
    val mySign: ZodiacSign
) :
    Serializable
