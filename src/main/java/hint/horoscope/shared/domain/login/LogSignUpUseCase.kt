/*
 * Logs an analytics event for a successful sign-up, with a Source attribute naming the auth
 * method. For example, GOOGLE sends OnboardingSuccesLogin with Source=Google.
 */
package hint.horoscope.shared.domain.login

import kotlinx.coroutines.Dispatchers
import app.usecase.analytics.LogEventUseCase
import hint.horoscope.model.base.LogEvent
import hint.horoscope.shared.usecases.UseCase

class LogSignUpUseCase(
    private val logEventUseCase: LogEventUseCase,
) : UseCase<LogSignUpUseCase.LogAuthType, Unit>(Dispatchers.IO) {

    enum class LogAuthType {
        EMIAL,
        FACEBOOK,
        GOOGLE
    }

    override suspend fun execute(type: LogAuthType) {
        // The when covers every LogAuthType value, so a new enum value will not compile until it
        // gets a label here.
        val source = when (type) {
            LogAuthType.EMIAL -> "Email"
            LogAuthType.FACEBOOK -> "Facebook"
            LogAuthType.GOOGLE -> "Google"
        }
        val info = mapOf("Source" to source)
        logEventUseCase(LogEvent("OnboardingSuccesLogin", info, null))
    }
}
