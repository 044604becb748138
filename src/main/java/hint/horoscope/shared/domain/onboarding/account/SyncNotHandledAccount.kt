/*
 * Finishes sign-in for an account whose email and password were stored but not yet applied. It
 * reads the current profile and the pending credentials, applies the password, and removes the
 * pending record. It then saves the profile again with its deep-link data marked as native flow
 * and advances onboarding with PASSWORD_AUTH_COMPLETED. It returns false at the first missing
 * piece and true only when every step has run.
 */
package hint.horoscope.shared.domain.onboarding.account

import accounts.GetNotHandledAccountUseCase
import accounts.RemoveNotHandledAccountUseCase
import kotlinx.coroutines.Dispatchers
import hint.horoscope.model.onboarding.OnboardingAction
import hint.horoscope.shared.domain.onboarding.PrepareAndGetNextOnboardingStateUseCase
import hint.horoscope.shared.domain.profile.SaveProfileUseCase
import hint.horoscope.shared.usecases.UseCase
import profiles.GetProfileUseCase
import results.dataOrNull

class SyncNotHandledAccount(
    private val getNotHandledAccountUseCase: GetNotHandledAccountUseCase,
    private val handleInstalledPasswordUseCase: HandleInstalledPasswordUseCase,
    private val removeNotHandledAccountUseCase: RemoveNotHandledAccountUseCase,
    private val getProfileUseCase: GetProfileUseCase,
    private val saveProfileUseCase: SaveProfileUseCase,
    private val prepareAndGetNextOnboardingStateUseCase: PrepareAndGetNextOnboardingStateUseCase
) : UseCase<SyncNotHandledAccount.SyncNotHandledAccountArgs, Boolean>(Dispatchers.IO) {
    override suspend fun execute(params: SyncNotHandledAccountArgs): Boolean {
        val profile = getProfileUseCase.invoke(Unit).dataOrNull() ?: return false
        val emailPass = getNotHandledAccountUseCase.invoke(Unit).dataOrNull() ?: return false
        // The email is compared only when needToCheckEmail is set, so the default arguments never
        // compare against the empty default email.
        if (params.needToCheckEmail && (params.email != emailPass.email)) return false
        // A failed password step returns before the removal, so the pending account stays stored
        // for a later attempt.
        handleInstalledPasswordUseCase.invoke(emailPass.password).dataOrNull() ?: return false
        removeNotHandledAccountUseCase.invoke(Unit)
        // The profile is read again after the password step and falls back to the copy read at the
        // start if this read fails.
        val mergedProfile = getProfileUseCase.invoke(Unit).dataOrNull() ?: profile
        saveProfileUseCase.invoke(mergedProfile.copy(deepLinkData = mergedProfile.deepLinkData?.copy(isNativeFlow = true)))
        prepareAndGetNextOnboardingStateUseCase.invoke(OnboardingAction.PASSWORD_AUTH_COMPLETED)
        return true
    }
    data class SyncNotHandledAccountArgs(val needToCheckEmail: Boolean = false, val email: String = "")
}
