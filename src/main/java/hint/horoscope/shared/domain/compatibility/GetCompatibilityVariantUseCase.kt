/*
 * Picks which compatibility variant to show. It asks the experiment helper for a variant id, keyed
 * on the analytics session id, and maps that id to an enum value.
 */
package hint.horoscope.shared.domain.compatibility

import kotlinx.coroutines.Dispatchers
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.analitics.OptimizelyHelper
import hint.horoscope.shared.usecases.UseCase

class GetCompatibilityVariantUseCase(
    private val optimizelyHelper: OptimizelyHelper,
    private val mParticleHelper: MParticleHelper,
) : UseCase<Unit, GetCompatibilityVariantUseCase.CompatibilityType>(Dispatchers.IO) {

    enum class CompatibilityType(var variant: Int) {
        VARIANT_1(1),
        VARIANT_2(2);

        companion object {
            val default = VARIANT_1
        }
    }

    override suspend fun execute(input: Unit): CompatibilityType {
        val variantId = optimizelyHelper.getVariantId(mParticleHelper.getSessionId().toString())
        // Ids match on the enum's number: 2 gives VARIANT_2, while an unmatched id such as 3 falls
        // back to VARIANT_1.
        return CompatibilityType.values().find { it.variant == variantId } ?: CompatibilityType.VARIANT_1
    }
}
