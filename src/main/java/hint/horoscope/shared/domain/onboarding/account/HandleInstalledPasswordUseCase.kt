/*
 * Turns a password the user types into an email sign-up for the stored profile's email, then
 * finishes account setup. The email and password pair is saved as a not-handled account before the
 * sign-up call and removed after setup completes, or when the host can't be resolved. After a
 * successful sign-up it records email as the auth type, retries analytics authentication, and then
 * loads and saves the merged profile.
 */
package hint.horoscope.shared.domain.onboarding.account

import kotlinx.coroutines.Dispatchers

import hint.horoscope.model.login.EmailPass
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.domain.login.SignUpUseCase
import hint.horoscope.shared.domain.onboarding.GetSelectedAuthTypeUseCase
import hint.horoscope.shared.domain.profile.LoadAttributesAndMergeProfileUseCase
import hint.horoscope.shared.domain.profile.SaveProfileUseCase
import hint.horoscope.shared.usecases.UseCase

import java.net.UnknownHostException

import j.successOrNull

import jh.SaveSelectedAuthTypeUseCase

import kh.RemoveNotHandledAccountUseCase
import kh.SaveNotHandledAccountUseCase

import kotlinx.coroutines.delay

import lh.GetProfileUseCase

import sh.ApiResult

class HandleInstalledPasswordUseCase(
    private val saveSelectedAuthTypeUseCase: SaveSelectedAuthTypeUseCase,
    private val getProfileUseCase: GetProfileUseCase,
    private val signUpUseCase: SignUpUseCase,
    private val mParticleHelper: MParticleHelper,
    private val saveProfileUseCase: SaveProfileUseCase,
    private val loadAttributesAndMergeProfileUseCase: LoadAttributesAndMergeProfileUseCase,
    private val saveNotHandledAccount: SaveNotHandledAccountUseCase,
    private val removeNotHandledAccount: RemoveNotHandledAccountUseCase,
) :
    UseCase<String, HandleInstalledPasswordUseCase.InstallPasswordResult>(Dispatchers.IO) {
    enum class InstallPasswordResult {
        SUCCESSFULL,
        FAILE;
    }

    class WeakPasswordException : Exception()
    class InvalidPasswordException : Exception()
    class MParticleAuthException : Exception()

    override suspend fun execute(parameter: String): InstallPasswordResult {
        /**
         * Passwords shorter than six characters are rejected before anything is saved, so "12345"
         * throws WeakPasswordException.
         */
        if (parameter.length < 6) throw WeakPasswordException()
        val email = getProfileUseCase(Unit).successOrNull()?.email ?: throw InvalidPasswordException()
        saveNotHandledAccount(EmailPass(email, parameter))
        val result = runCatching { signIn(parameter) }
        /**
         * Only an unresolved host clears the saved pair. Any other failure leaves it stored, and
         * both cases then throw at the next check.
         */
        if (result.exceptionOrNull() is UnknownHostException) {
            removeNotHandledAccount(Unit)
        }
        /**
         * A thrown failure and a false result are both treated as an invalid password.
         */
        if (!result.getOrDefault(false)) throw InvalidPasswordException()
        saveSelectedAuthTypeUseCase(GetSelectedAuthTypeUseCase.AuthType.EMAIL)

        // up to 5 attempts, 900 ms apart; the last failed attempt throws
        run retry@{
            repeat(5) {
                if (mParticleHelper.authenticate(email)) return@retry
                if (it == 4) throw MParticleAuthException()
                else delay(900)
            }
        }

        // after loading this data, the not handled account is cleared
        val loadedProfile = loadAttributesAndMergeProfileUseCase(
            LoadAttributesAndMergeProfileUseCase.LoadAttributesAndMergeArgs(null, 1)
        ).successOrNull()
        /**
         * A failed load only skips the save: the pair is still removed and SUCCESSFULL is
         * returned.
         */
        if (loadedProfile != null) {
            saveProfileUseCase(loadedProfile)
        }
        removeNotHandledAccount(Unit)

        return InstallPasswordResult.SUCCESSFULL
    }

    suspend fun signIn(password: String): Boolean {
        // The profile is read again here, and a non-success result returns false instead of
        // throwing.
        val email = (getProfileUseCase(Unit) as? ApiResult.ApiResultSuccess)?.value?.email ?: return false
        // A success passes its Boolean through, while an error rethrows its exception for
        // runCatching in execute to capture.
        return when (val result = signUpUseCase(email to password)) {
            is ApiResult.ApiResultSuccess -> result.value
            is ApiResult.Error -> throw result.exception
        }
    }
}
