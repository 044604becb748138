/*
 * Scores one pair of signs against the compatibility table on the IO dispatcher, and returns null
 * if any of the six kinds is absent. Each line goes to a reader built with a line scorer, both
 * sign names in lower case and one reference per kind; the result is read from those references
 * after the last line.
 */
package app.compatibility

import app.core.common.domain.compatibility.CompatibilityCalculator
import hint.horoscope.model.compatibility.CompatibilityPercentages
import hint.horoscope.shared.domain.compatibility.CompatibilityCalculatorUseCaseExecuteClosure2
import hint.horoscope.shared.usecases.UseCase
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers

/** The compatibility scores of two signs, read from the table (`"aries_taurus_work": 75` lines); null if one is missing. */
class CompatibilityCalculatorUseCase : UseCase<CompatibilityCalculationInput, CompatibilityPercentages?>(Dispatchers.IO) {

    override suspend fun execute(parameters: CompatibilityCalculationInput): CompatibilityPercentages? {
        val scores = List(6) { AtomicReference<Int?>(null) }
        // Kotlin lists destructure into at most five components, so the sixth reference is taken
        // by index.
        val (work, friendship, relationships, sexual, general) = scores
        val family = scores[5]
        val lineReader = CompatibilityCalculatorUseCaseExecuteClosure2(
            CompatibilityCalculator(),
            parameters.signs.first.name.lowercase(),
            parameters.signs.second.name.lowercase(),
            work, friendship, relationships, sexual, general, family
        )
        parameters.inputStream.bufferedReader().useLines { lines -> lines.forEach(lineReader) }
        // The first score that is still null returns null at once, so a table lacking any kind for
        // the pair yields no result.
        return CompatibilityPercentages(
            general.get() ?: return null,
            relationships.get() ?: return null,
            sexual.get() ?: return null,
            family.get() ?: return null,
            friendship.get() ?: return null,
            work.get() ?: return null
        )
    }
}
