package hint.horoscope.shared.domain.onboarding.account

import authtype.SaveSelectedAuthTypeUseCase
import kotlinx.coroutines.Dispatchers
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.domain.login.SignUpUseCase
import hint.horoscope.shared.domain.onboarding.GetSelectedAuthTypeUseCase
import hint.horoscope.shared.domain.profile.LoadAttributesAndMergeProfileUseCase
import hint.horoscope.shared.domain.profile.SaveProfileUseCase
import hint.horoscope.shared.usecases.UseCase
import profile.GetProfileUseCase
import result.ApiResult
import results.dataOrNull

/**
 * Takes the entered password and returns nothing on success; runs on the IO dispatcher, and every
 * failure is reported by throwing an exception declared in HandleInstalledPasswordUseCase.
 */
class HandleEnteredPasswordUseCase(
    private val saveSelectedAuthTypeUseCase: SaveSelectedAuthTypeUseCase,
    private val getProfileUseCase: GetProfileUseCase,
    private val authUseCase: SignUpUseCase,
    private val mParticleHelper: MParticleHelper,
    private val saveProfileUseCase: SaveProfileUseCase,
    private val loadAttributesAndMergeProfileUseCase: LoadAttributesAndMergeProfileUseCase
) : UseCase<String, Unit>(dispatcher = Dispatchers.IO) {

    // Signs in with the stored profile's email and the given password
    private suspend fun auth(password: String): Boolean {
        val profileResult = getProfileUseCase(Unit)
        // Any non-Success result, including a missing profile, becomes false, so the caller sees
        // it as a wrong password.
        if (profileResult !is ApiResult.Success) return false
        val email = profileResult.data.email ?: return false
        // A null result and a false result from sign-up both count as failure.
        return authUseCase(email to password).dataOrNull() == true
    }

    override suspend fun execute(args: String) {

        // Passwords shorter than 6 characters are rejected
        if (args.length < 6) {
            throw HandleInstalledPasswordUseCase.WeakPasswordException()
        }
        if (!auth(args)) {
            throw HandleInstalledPasswordUseCase.InvalidPasswordException()
        }
        // The auth type is saved only after sign-in succeeds, so a rejected password leaves it
        // unchanged.
        saveSelectedAuthTypeUseCase(GetSelectedAuthTypeUseCase.AuthType.EMAIL)
        // The profile is loaded again after sign-in; if it or its email is now missing, this
        // throws even though the auth type was already saved.
        val profile = getProfileUseCase(Unit).dataOrNull() ?: throw HandleInstalledPasswordUseCase.InvalidPasswordException()
        val email = profile.email ?: throw HandleInstalledPasswordUseCase.InvalidPasswordException()
        if (!mParticleHelper.identifyUser(email)) {
            throw HandleInstalledPasswordUseCase.InvalidPasswordException()
        }
        val result = loadAttributesAndMergeProfileUseCase(
            LoadAttributesAndMergeProfileUseCase.LoadAttributesAndMergeArgs()
        ).dataOrNull()
        // If the merge yields no data, this returns normally and nothing is saved.
        val newProfile = result ?: return
        saveProfileUseCase(newProfile)
    }
}
