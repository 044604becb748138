package hint.horoscope.shared.domain.login

import app.network.login.LoginApi
import hint.horoscope.model.login.RestorePasswordRequest
import hint.horoscope.shared.usecases.UseCase
import k.i.a.c
import q.b.i0

class RestorePasswordUseCase(
    private val loginApi: LoginApi
) : UseCase<String, Boolean>(i0.b) {

    public override suspend fun execute(parameter: String): Boolean =
        loginApi.recoverPassword(
            RestorePasswordRequest(parameter)
        ) is c.c
}
