package app.compatibility

import hint.horoscope.model.compatibility.CompatibilityDescription
import hint.horoscope.model.compatibility.CompatibilityType
import hint.horoscope.model.zodiac.ZodiacSign
import hint.horoscope.shared.usecases.UseCase

/** The names of the string resources that describe a compatibility, one for each kind (the texts are the same for every pair). */
class CompatibilityTextIdsUseCase : UseCase<Pair<ZodiacSign, ZodiacSign>, List<CompatibilityDescription>>() {

    override suspend fun execute(parameters: Pair<ZodiacSign, ZodiacSign>): List<CompatibilityDescription> {
        return CompatibilityType.values().map { CompatibilityDescription(it, "compatibility_${it.name.lowercase()}_text") }
    }
}
