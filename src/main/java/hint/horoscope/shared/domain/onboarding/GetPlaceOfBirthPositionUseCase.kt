/*
 * Decides whether the place-of-birth step comes after the paywall or after time of birth. It asks
 * OptimizelyHelper using the user's mParticle id and keeps the answer for the life of this
 * instance.
 */
package hint.horoscope.shared.domain.onboarding

import kotlinx.coroutines.Dispatchers
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.analitics.OptimizelyHelper
import hint.horoscope.shared.usecases.UseCase

class GetPlaceOfBirthPositionUseCase(
    private val optimizelyHelper: OptimizelyHelper,
    private val mParticleHelper: MParticleHelper
) : UseCase<Unit, GetPlaceOfBirthPositionUseCase.PlaceOfBirthPosition>(Dispatchers.IO) {

    enum class PlaceOfBirthPosition {
        AFTER_PAYWALL,
        AFTER_TIME_OF_BIRTH
    }

    // Cached after the first lookup
    private var placeOfBirthPosition: PlaceOfBirthPosition? = null

    override suspend fun execute(input: Unit): PlaceOfBirthPosition {
        // Later calls return the cached value without another lookup.
        if (placeOfBirthPosition != null) return placeOfBirthPosition!!

        val mParticleId = mParticleHelper.getMParticleId().toString()
        // The answer is stored before it is returned, so the cache is filled. If this call throws,
        // the field stays null and the next call tries again.
        placeOfBirthPosition = optimizelyHelper.getPlaceOfBirthPosition(mParticleId)
        return placeOfBirthPosition!!
    }
}
