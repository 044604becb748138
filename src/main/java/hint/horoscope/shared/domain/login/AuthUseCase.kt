/*
 * Logs a user in by sending the email and a hash of the password to the login API. It reports only
 * whether the response was a Success, so every kind of failure becomes false.
 */
package hint.horoscope.shared.domain.login

import app.core.common.hashPassword
import app.network.login.LoginApi
import hint.horoscope.model.login.EmailPass
import hint.horoscope.shared.usecases.UseCase
import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.coroutines.Dispatchers

class AuthUseCase(
    private val loginApi: LoginApi
) : UseCase<Pair<String, String>, Boolean>(Dispatchers.IO) {

    public override suspend fun execute(parameter: Pair<String, String>): Boolean {
        // The first element of the pair is sent as given, and the second is hashed first, so the
        // plain password never leaves this method.
        val user: EmailPass =
            EmailPass(parameter.first, hashPassword(parameter.second))
        return loginApi.authenticate(user) is NetworkResponse.Success
    }
}
