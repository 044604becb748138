/*
 * Requests a password reset for the current profile's email and, when the request is accepted,
 * asks the view model to show a confirmation dialog. It is a suspend function object over a
 * CoroutineScope that holds a PasswordEnterViewModel and uses its public use cases and its
 * dialogEvent. Steps run in order: log the restore event, load the profile, send the reset, then
 * emit the dialog.
 */
package hint.horoscope.astrology.ui.onboarding.password.enter

import app.livedata.event.Event
import app.livedata.event.Result2
import hint.horoscope.astrology.R
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase
import kotlinx.coroutines.CoroutineScope

class PasswordEnterViewModelRestorePasswordClosure(
    private val viewModel: PasswordEnterViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Logged before the profile lookup, so the event is recorded even when no reset request
        // follows.
        viewModel.logOnboardingEventUseCase.execute(LogOnboardingEventUseCase.OnboardingEvent.RestorePasswordEvent)
        when (val profileResult = viewModel.getProfileUseCase(Unit)) {
            is Result2.Success -> {
                // With no email, or with any non-Success result below, the closure returns with no
                // dialog and no message.
                val email = profileResult.data.email ?: return
                when (val restoreResult = viewModel.restorePasswordUseCase(email)) {
                    is Result2.Success -> {
                        // Show the reset confirmation only when the request was accepted
                        if (restoreResult.data) {
                            // The Triple holds title, subtitle and button string resources, in
                            // that order.
                            viewModel.dialogEvent.value = Event(
                                Triple(
                                    R.string.onboarding_email_reset_password_title,
                                    R.string.onboarding_email_reset_password_subtitle,
                                    R.string.ok_title,
                                )
                            )
                        }
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }
}
