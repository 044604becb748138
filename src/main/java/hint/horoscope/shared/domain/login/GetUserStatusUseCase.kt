package hint.horoscope.shared.domain.login

import app.network.login.LoginApi
import hint.horoscope.model.login.UserStatus
import hint.horoscope.shared.usecases.UseCase
import k.i.a.c
import q.b.i0

class GetUserStatusUseCase(
    private val loginApi: LoginApi
) : UseCase<String, UserStatus>(i0.b) {

    // Falls back to an all-false status when the request fails
    override suspend fun execute(parameter: String): UserStatus =
        when (val result = loginApi.getUserStatus(parameter)) {
            is c.c -> result.a
            else -> UserStatus(false, false, false)
        }
}
