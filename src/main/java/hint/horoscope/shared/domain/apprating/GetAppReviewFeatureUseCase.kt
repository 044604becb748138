/*
 * Works out which app-rating feature, if any, applies to the current user. execute first calls
 * HasAnyActiveSubscriptionUseCase and gets back a Result2. Only when that result is
 * Result2.Success does it read the current mParticle user id as a string, pass it to
 * OptimizelyHelper.getAppRatingFeature and return whatever that gives. Any other result makes
 * execute return null without consulting Optimizely.
 */
package hint.horoscope.shared.domain.apprating

import app.livedata.event.Result2
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.analitics.OptimizelyHelper
import hint.horoscope.shared.domain.subscription.HasAnyActiveSubscriptionUseCase
import hint.horoscope.shared.usecases.UseCase

class GetAppReviewFeatureUseCase(
    private val optimizelyHelper: OptimizelyHelper,
    private val mParticleHelper: MParticleHelper,
    private val hasAnyActiveSubscriptionUseCase: HasAnyActiveSubscriptionUseCase
) : UseCase<Unit, OptimizelyHelper.AppRatingFeature?>() {

    override suspend fun execute(input: Unit): OptimizelyHelper.AppRatingFeature? {
        val result = hasAnyActiveSubscriptionUseCase(Unit)

        return if (result is Result2.Success) {
            val hasAnySub = result.data
            val userId = mParticleHelper.getCurrentUserId().toString()
            return optimizelyHelper.getAppRatingFeature(userId)
        } else {
            null
        }

    }

}
