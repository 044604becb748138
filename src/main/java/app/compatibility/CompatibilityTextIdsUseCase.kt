package app.compatibility

import hint.horoscope.model.compatibility.CompatibilityDescription
import hint.horoscope.model.compatibility.CompatibilityType
import hint.horoscope.model.zodiac.ZodiacSign
import hint.horoscope.shared.usecases.UseCase

/** The names of the string resources that describe a pair's compatibility, one for each kind (the same for both orders of the pair). */
class CompatibilityTextIdsUseCase : UseCase<Pair<ZodiacSign, ZodiacSign>, List<CompatibilityDescription>>() {

    override suspend fun execute(parameters: Pair<ZodiacSign, ZodiacSign>): List<CompatibilityDescription> {
        val (first, second) = parameters.toList().sorted().map { it.name.lowercase() }
        return CompatibilityType.values().map { CompatibilityDescription(it, "compatibility_${first}_${second}_${it.name.lowercase()}") }
    }
}
