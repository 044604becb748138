package hint.horoscope.shared.domain.login

import ej.u2c9u2c9
import hh.LogEventUseCase
import hint.horoscope.model.base.LogEvent
import hint.horoscope.shared.usecases.UseCase

class LogSignUpUseCase(
    private val logEventUseCase: LogEventUseCase,
) : UseCase<LogSignUpUseCase.LogAuthType, Unit>(u2c9u2c9.c) {

    enum class LogAuthType {
        EMIAL,
        FACEBOOK,
        GOOGLE
    }

    override suspend fun execute(type: LogAuthType) {
        val source = when (type) {
            LogAuthType.EMIAL -> "Email"
            LogAuthType.FACEBOOK -> "Facebook"
            LogAuthType.GOOGLE -> "Google"
        }
        val info = mapOf("Source" to source)
        logEventUseCase(LogEvent("OnboardingSuccesLogin", info))
    }
}
