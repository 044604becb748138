/*
 * Asks the login API to start password recovery for one string and returns true only when the
 * response is a Success. It is set up with Dispatchers.IO.
 */
package hint.horoscope.shared.domain.login

import app.network.login.LoginApi
import hint.horoscope.model.login.RestorePasswordRequest
import hint.horoscope.shared.usecases.UseCase
import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.coroutines.Dispatchers

class RestorePasswordUseCase(
    private val loginApi: LoginApi
) : UseCase<String, Boolean>(Dispatchers.IO) {

    public override suspend fun execute(parameter: String): Boolean =
        loginApi.recoverPassword(
            RestorePasswordRequest(parameter)
        ) is NetworkResponse.Success
}
