package app.core.common.domain.compatibility

/** Reads the score of one line of the compatibility table, such as `"aries_taurus_work": 75,`. */
class CompatibilityCalculator {
    fun score(line: String): Int? = line.substringAfter(':', "").trim().trimEnd(',').trim().toIntOrNull()
}
