package hint.horoscope.shared.domain.login

import app.core.common.hashPassword
import app.network.login.LoginApi
import hint.horoscope.model.login.EmailPass
import hint.horoscope.shared.usecases.UseCase
import k.i.a.c
import q.b.i0

class SignUpUseCase(
    private val loginApi: LoginApi
) : UseCase<Pair<String, String>, Boolean>(i0.b) {

    override suspend fun execute(parameter: Pair<String, String>): Boolean {
        val user: EmailPass =
            EmailPass(parameter.first, hashPassword(parameter.second))
        return loginApi.signUpMobile(user) is c.c
    }
}
