/*
 * A per-line callback that picks out score lines for one pair of names and stores category scores
 * in shared atomic slots. It is invoked once per line, and a matching line is scored by the
 * calculator and written to each category whose suffix it contains, so later matching lines
 * overwrite earlier values.
 */
package hint.horoscope.shared.domain.compatibility

import app.core.common.domain.compatibility.CompatibilityCalculator
import java.util.concurrent.atomic.AtomicReference

class CompatibilityCalculatorUseCaseExecuteClosure2(
    private val calculator: CompatibilityCalculator,
    private val firstName: String,
    private val secondName: String,
    private val work: AtomicReference<Int?>,
    private val friendship: AtomicReference<Int?>,
    private val relationships: AtomicReference<Int?>,
    private val sexual: AtomicReference<Int?>,
    private val general: AtomicReference<Int?>,
    private val family: AtomicReference<Int?>
) : Function1<String, Unit> {
    override fun invoke(line: String) {
        // Either name order matches: one name after a double quote and the other after an
        // underscore.
        if (line.contains(""""$firstName""") and line.contains("_$secondName") || line.contains(""""$secondName""") and line.contains(
                "_$firstName"
            )
        ) {
            // These checks are not exclusive, so a line holding several suffixes sets each of them
            // to the same score.
            if (line.contains("_work")) work.set(calculator.score(line))
            if (line.contains("_friendship")) friendship.set(calculator.score(line))
            if (line.contains("_relationships")) relationships.set(calculator.score(line))
            if (line.contains("_sexual")) sexual.set(calculator.score(line))
            if (line.contains("_general")) general.set(calculator.score(line))
            if (line.contains("_family")) family.set(calculator.score(line))
        }
    }
}
