/*
 * Completes a Facebook sign-in. It proceeds only when the analytics helper accepts the Facebook
 * id. It then sets the user name in the helper, loads and merges the profile, copies the account's
 * names into it, saves it and records Facebook as the chosen auth type. When the helper rejects
 * the id, it throws FbAuthException.
 */
package hint.horoscope.shared.domain.onboarding

import api.ApiResult.ApiResultSuccess
import auth.SaveSelectedAuthTypeUseCase
import kotlinx.coroutines.Dispatchers
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.domain.profile.LoadAttributesAndMergeProfileUseCase
import hint.horoscope.shared.domain.profile.SaveProfileUseCase
import hint.horoscope.shared.usecases.UseCase

class HandleFbAuthUseCase(
    private val saveProfileUseCase: SaveProfileUseCase,
    private val mParticleHelper: MParticleHelper,
    private val loadAttributesAndMergeProfileUseCase: LoadAttributesAndMergeProfileUseCase,
    private val saveSelectedAuthTypeUseCase: SaveSelectedAuthTypeUseCase,
) : UseCase<HandleFbAuthUseCase.HandleFbAuthArgs, Unit>(Dispatchers.IO) {

    override suspend fun execute(input: HandleFbAuthArgs) {
        // The boolean from authByFbId decides the whole path, so nothing is loaded or saved unless
        // it returns true.
        if (mParticleHelper.authByFbId(input.fbId)) {
            mParticleHelper.setUserName(input.firstName)
            val result = loadAttributesAndMergeProfileUseCase(LoadAttributesAndMergeProfileUseCase.LoadAttributesAndMergeArgs())
            // Only a loaded profile gets the names from the facebook account
            if (result is ApiResultSuccess) {
                // A success whose data is null skips the save without failing.
                result.data?.let {
                    saveProfileUseCase(it.copy(name = input.firstName, lastName = input.secondName))
                }
            }
            // This runs after any load result, so Facebook is recorded as the auth type even when
            // the names were not saved.
            saveSelectedAuthTypeUseCase(GetSelectedAuthTypeUseCase.AuthType.FB)
        } else {
            throw FbAuthException()
        }
    }

    class FbAuthException : Exception("Can't login with fb")

    /**
     * secondName is written to the profile's lastName field, and firstName goes to both the helper
     * and the profile's name.
     */
    data class HandleFbAuthArgs(
        val fbId: String,
        val firstName: String,
        val secondName: String,
    )

}
