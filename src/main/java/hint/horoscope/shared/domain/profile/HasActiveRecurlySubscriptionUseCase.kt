package hint.horoscope.shared.domain.profile

import app.network.login.LoginApi
import com.haroldadmin.cnradapter.NetworkResponse
import hint.horoscope.model.login.StateType
import hint.horoscope.shared.usecases.UseCase
import java.util.Date
import kotlinx.coroutines.Dispatchers

/** True when the e-mail has a web (Recurly) subscription that is active and not yet ended. */
class HasActiveRecurlySubscriptionUseCase(
    private val loginApi: LoginApi
) : UseCase<String, Boolean>(Dispatchers.IO) {

    override suspend fun execute(parameters: String): Boolean =
        when (val result = loginApi.getSubscriptions(parameters)) {
            is NetworkResponse.Success -> result.body.any { status ->
                StateType.values().any { it.name.equals(status.state, true) && it.isActive } && status.endsAt.after(Date())
            }
            else -> false
        }
}
