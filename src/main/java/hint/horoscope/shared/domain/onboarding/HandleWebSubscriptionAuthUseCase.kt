package hint.horoscope.shared.domain.onboarding

import apiresult.ApiResult
import apiresultext.getOrNull
import kotlinx.coroutines.Dispatchers
import hint.horoscope.model.profile.Profile
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.domain.login.SignUpUseCase
import hint.horoscope.shared.domain.onboarding.account.HandleInstalledPasswordUseCase
import hint.horoscope.shared.domain.profile.LoadAttributesAndMergeProfileUseCase
import hint.horoscope.shared.domain.profile.SaveProfileUseCase
import hint.horoscope.shared.usecases.UseCase
import profiledata.GetProfileUseCase

/**
 * Authenticates a web subscription user on the backend with the given email and password,
 * stores the email in the profile and merges the loaded user attributes into it.
 */
class HandleWebSubscriptionAuthUseCase(
    private val getProfileUseCase: GetProfileUseCase,
    private val authUseCase: SignUpUseCase,
    private val mParticleHelper: MParticleHelper,
    private val saveProfileUseCase: SaveProfileUseCase,
    private val loadAttributesAndMergeProfileUseCase: LoadAttributesAndMergeProfileUseCase,
) : UseCase<HandleWebSubscriptionAuthUseCase.HandleWebSubscriptionAuthUseCaseArgs, Unit>(
    dispatcher = Dispatchers.IO
) {

    /**
     * Authenticates on the backend with the given credentials; true only on success.
     */

    private suspend fun auth(email: String, password: String): Boolean {
        // A failed sign-up gives a null value, which counts as false, so no error escapes this
        // method.
        return authUseCase(Pair(email, password)).getOrNull() ?: false
    }

    override suspend fun execute(input: HandleWebSubscriptionAuthUseCaseArgs) {

        // reject too short passwords
        if (input.password.length < 6) {
            // This check runs before any backend call. Five characters is rejected and six is
            // accepted.
            throw HandleInstalledPasswordUseCase.WeakPasswordException()
        }

        // authenticate on the backend and identify the user
        val isAuth = auth(email = input.email, password = input.password)
        // The user is identified even when auth returned false, because both results are checked
        // together below.
        val isProfileSetup = mParticleHelper.identifyUser(input.email)

        // Either failure gives the same InvalidPasswordException, so callers cannot tell which
        // step failed.
        if (!isAuth || !isProfileSetup) {
            throw HandleInstalledPasswordUseCase.InvalidPasswordException()
        }

        // set the profile email
        val profileAnonymous = getProfileUseCase(Unit)
        // If the profile cannot be loaded, the email is not saved, but the flow continues without
        // throwing.
        if (profileAnonymous is ApiResult.ApiResultSuccess) {
            val profile: Profile = profileAnonymous.data.copy(
                email = input.email
            )

            saveProfileUseCase(profile)
        }

        // load the user attributes merged into the profile
        val postsAttributePossibly: Profile? = loadAttributesAndMergeProfileUseCase(
            LoadAttributesAndMergeProfileUseCase.LoadAttributesAndMergeArgs()
        ).getOrNull()

        // If loading the attributes fails, nothing is saved here and no error is raised. The email
        // save above still stands.
        postsAttributePossibly?.let { profile ->
            saveProfileUseCase(profile)
        }
    }

    data class HandleWebSubscriptionAuthUseCaseArgs(
        val email: String,
        val password: String,
    )
}
