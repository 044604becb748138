/*
 * Completes a Google sign-in. It proceeds only when the analytics helper accepts the Google id. It
 * then loads and merges the profile, stores the id as googleId, saves it and records Google as the
 * chosen auth type. A rejected id raises GoogleAuthException.
 */
package hint.horoscope.shared.domain.onboarding

import api.ApiResult.ApiResultSuccess
import auth.SaveSelectedAuthTypeUseCase
import kotlinx.coroutines.Dispatchers
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.domain.profile.LoadAttributesAndMergeProfileUseCase
import hint.horoscope.shared.domain.profile.SaveProfileUseCase
import hint.horoscope.shared.usecases.UseCase

class HandleGoogleAuthUseCase(
    private val saveProfileUseCase: SaveProfileUseCase,
    private val mParticleHelper: MParticleHelper,
    private val loadAttributesAndMergeProfileUseCase: LoadAttributesAndMergeProfileUseCase,
    private val saveSelectedAuthTypeUseCase: SaveSelectedAuthTypeUseCase,
) : UseCase<String, Unit>(Dispatchers.IO) {

    /**
     * input is the Google id itself, used both for the helper check and as the profile's googleId;
     * unlike the Facebook path, no name is sent to the helper.
     */
    override suspend fun execute(input: String) {
        if (mParticleHelper.authByGoogleId(input)) {
            val result = loadAttributesAndMergeProfileUseCase(LoadAttributesAndMergeProfileUseCase.LoadAttributesAndMergeArgs())
            // Only a loaded profile gets the google id
            if (result is ApiResultSuccess) {
                // A success whose data is null skips the save without failing.
                result.data?.let {
                    saveProfileUseCase(it.copy(googleId = input))
                }
            }
            // This is reached after any load result, so Google is stored as the auth type even
            // when the id never reached the profile.
            saveSelectedAuthTypeUseCase(GetSelectedAuthTypeUseCase.AuthType.GOOGLE)
        } else {
            throw GoogleAuthException()
        }
    }

    class GoogleAuthException : Exception("Can't login with google")
}
