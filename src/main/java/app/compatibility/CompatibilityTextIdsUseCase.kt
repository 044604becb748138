package app.compatibility

import hint.horoscope.model.compatibility.CompatibilityDescription
import hint.horoscope.model.compatibility.CompatibilityType
import hint.horoscope.model.zodiac.ZodiacSign
import hint.horoscope.shared.usecases.UseCase

/** The names of the string resources that describe two signs' compatibility, one for each kind. */
class CompatibilityTextIdsUseCase : UseCase<Pair<ZodiacSign, ZodiacSign>, List<CompatibilityDescription>>() {

    override suspend fun execute(parameters: Pair<ZodiacSign, ZodiacSign>): List<CompatibilityDescription> {
        val signs = "${parameters.first.name.lowercase()}_${parameters.second.name.lowercase()}"
        return CompatibilityType.values().map { CompatibilityDescription(it, "compatibility_${signs}_${it.name.lowercase()}") }
    }
}
