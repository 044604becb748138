/*
 * Fetches the login status for a string key from the login API. It is set up with Dispatchers.IO,
 * and every failed response is turned into a default value instead of an error.
 */
package hint.horoscope.shared.domain.login

import app.network.login.LoginApi
import hint.horoscope.model.login.UserStatus
import hint.horoscope.shared.usecases.UseCase
import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.coroutines.Dispatchers

/**
 * Because of the fallback, a caller can't tell a failed request apart from a user whose three
 * flags are truly all false.
 */
class GetUserStatusUseCase(
    private val loginApi: LoginApi
) : UseCase<String, UserStatus>(Dispatchers.IO) {

    // Falls back to an all-false status when the request fails
    override suspend fun execute(parameter: String): UserStatus =
        when (val result = loginApi.getUserStatus(parameter)) {
            is NetworkResponse.Success -> result.body
            else -> UserStatus(false, false, false)
        }
}
