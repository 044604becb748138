/*
 * A suspend function object that restores the password for the model's email: it logs a restore
 * event, calls restorePasswordUseCase, and on a confirmed success has the model show a dialog.
 */
package hint.horoscope.astrology.ui.onboarding.emailchecker.password

import hint.horoscope.astrology.R
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase
import kotlinx.coroutines.CoroutineScope
import sh.ApiResult
import sh.Event

class WebSubscriptionCheckerPasswordViewModelRestorePasswordClosure(
        val model: WebSubscriptionCheckerPasswordViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.logOnboardingEventUseCase(LogOnboardingEventUseCase.OnboardingEvent.RestorePasswordEvent)
        val result = model.restorePasswordUseCase(model.args.email)
        // Needs both a success and a true value; a false value or an error shows nothing.
        if (result is ApiResult.ApiResultSuccess && result.value) {
            Triple(R.string.onboarding_email_reset_password_title, R.string.onboarding_email_reset_password_subtitle, R.string.ok_title).let {
                model.dialogEvent.postValue(Event(it))
            }
        }
    }
}
