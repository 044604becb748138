/*
 * Fetches attributes for the current user id from MParticleHelper, turns them into a Profile and
 * merges that with the stored profile through MergeProfileWithLocalProfileUseCase. A failure at
 * either step yields null rather than an error.
 */
package hint.horoscope.shared.domain.profile

import app.livedata.event.Result2
import hint.horoscope.model.profile.Profile
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.usecases.UseCase
import timber.log.Timber

class LoadAttributesAndMergeProfileUseCase(
    private val getUserAttributesUseCase: GetUserAttributesUseCase,
    private val mergeProfileWithLocalProfileUseCase: MergeProfileWithLocalProfileUseCase,
    private val mParticleHelper: MParticleHelper

) : UseCase<Unit, Profile?>() {
    public override suspend fun execute(parameters: Unit): Profile? {
        val result = getUserAttributesUseCase.invoke(mParticleHelper.getCurrentUserId())
        if (result is Result2.Success) {
            // getCurrentUserId is read a second time here only for the log line; the fetch above
            // used its own call.
            Timber.d("${mParticleHelper.getCurrentUserId()} \n ${result.data}")
            val profile = mParticleHelper.profileFromAttributes(result.data)
            val mergeWith = mergeProfileWithLocalProfileUseCase.invoke(profile)
            if (mergeWith is Result2.Success) {
                return mergeWith.data
            }
        }
        // A failed attribute fetch and a failed merge both end here with the same null.
        return null;
    }
}
