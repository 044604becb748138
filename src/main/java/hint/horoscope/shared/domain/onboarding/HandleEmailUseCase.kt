/*
 * Checks an email's format, looks up the account status for it, stores the email on the profile,
 * and returns that status. A malformed address and a failed status lookup both throw
 * InvalidEmailException, so callers cannot tell them apart by type. The profile is written only
 * after both checks pass.
 */
package hint.horoscope.shared.domain.onboarding

import kotlinx.coroutines.Dispatchers
import hint.horoscope.model.login.UserStatus
import hint.horoscope.model.profile.Profile
import hint.horoscope.shared.domain.login.GetUserStatusUseCase
import hint.horoscope.shared.domain.profile.SaveProfileUseCase
import hint.horoscope.shared.usecases.UseCase
import j.successOr
import lh.GetProfileUseCase
import ng.EmailValidator
import sh.ApiResult

class HandleEmailUseCase(
    private val getUserStatusUseCase: GetUserStatusUseCase,
    private val getProfileUseCase: GetProfileUseCase,
    private val saveProfileUseCase: SaveProfileUseCase
) : UseCase<String, UserStatus>(Dispatchers.IO) {

    class InvalidEmailException : Exception()

    override suspend fun execute(input: String): UserStatus {
        if (!EmailValidator.isValid(input)) throw InvalidEmailException()

        val userStatusResult = getUserStatusUseCase(input)
        if (userStatusResult !is ApiResult.Success) throw InvalidEmailException()
        val userStatus = userStatusResult.data

        val pr = getProfileUseCase(Unit)
        /**
         * A failed profile read falls back to Profile() before the email is copied in.
         */
        val profile = pr.successOr(Profile())
        val updatedProfile = profile.copy(email = input)
        saveProfileUseCase(updatedProfile)

        /**
         * The result of the save is not checked; the status is returned either way.
         */
        return userStatus
    }
}
