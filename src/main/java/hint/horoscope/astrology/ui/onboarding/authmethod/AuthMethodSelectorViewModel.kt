/*
 * Holds the state of the sign-in method screen. It gives observers Google sign-in options and
 * Facebook permission scopes through LiveData, and turns a Google sign-in result Intent into the
 * account's e-mail on tokenLive. Clicks and login results are recorded by launching a closure
 * class on viewModelScope, and that class calls logOnboardingEventUseCase. The observer starts a
 * provider login with googlePressed or requestFbProfile, then reports the outcome through
 * googleLoginSuccessfull, the Facebook result methods, or the cancel and failure methods.
 */
package hint.horoscope.astrology.ui.onboarding.authmethod

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.livedata.event.Event
import com.facebook.Profile
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase
import kotlinx.coroutines.launch

class AuthMethodSelectorViewModel(
    internal val logOnboardingEventUseCase: LogOnboardingEventUseCase,
) : BaseViewModel() {

    // GoogleSignIn
    private val googleSignInOptionsSource = MutableLiveData<Event<GoogleSignInOptions>>()
    val googleSignInOptionsLive: LiveData<Event<GoogleSignInOptions>> get() = googleSignInOptionsSource

    // Facebook
    private val scopesSource = MutableLiveData<Event<List<String>>>()
    val scopesLive: LiveData<Event<List<String>>> get() = scopesSource

    val profileSource = MutableLiveData<Event<Profile>>()
    val profileLive: LiveData<Event<Profile>> get() = profileSource

    private val tokenSource = MutableLiveData<Event<String>>()
    val tokenLive: LiveData<Event<String>> get() = tokenSource

    /**
     * Builds a new options object on each call, with default sign-in plus the e-mail scope, for
     * googlePressed and googleLogoutAction.
     */
    fun buildGoogleSignInOptions(): GoogleSignInOptions {
        return GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
    }

    /**
     * The liveData block runs when this LiveData first gets an active observer and emits one fresh
     * options Event. Once the block has finished, it does not run again for later observers.
     */
    val googleLogoutAction: LiveData<Event<GoogleSignInOptions>> = liveData {
        emit(Event(buildGoogleSignInOptions()))
    }

    /**
     * Each logging method returns at once because the use case call runs in a coroutine on
     * viewModelScope, so that call is cancelled if the view model is cleared first.
     */
    fun authWithFbSelected() {
        viewModelScope.launch(block = AuthMethodSelectorViewModelAuthWithFbSelectedClosure(this))
    }

    fun authWithGoogleSelected() {
        viewModelScope.launch(block = AuthMethodSelectorViewModelAuthWithGoogleSelectedClosure(this))
    }

    fun eulaClicked() {
        viewModelScope.launch(block = AuthMethodSelectorViewModelEulaClickedClosure(this))
    }

    fun fbLoginCanceled() {
        viewModelScope.launch(block = AuthMethodSelectorViewModelFbLoginCanceledClosure(this))
    }

    fun fbLoginFailed() {
        viewModelScope.launch(block = AuthMethodSelectorViewModelFbLoginFailedClosure(this))
    }

    fun fbLoginSuccesfull() {
        viewModelScope.launch(block = AuthMethodSelectorViewModelFbLoginSuccesfullClosure(this))
    }

    fun googlePressed() {
        // This uses setValue, so it must be called on the main thread.
        googleSignInOptionsSource.value = Event(buildGoogleSignInOptions())
    }

    fun requestFbProfile() {
        scopesSource.value = Event(listOf("public_profile", "email"))
    }

    // The signed-in account's e-mail goes on to OnboardingViewModel.signInWithGoogleCompleted
    fun googleLoginSuccessfull(data: Intent?) {
        // Listeners added without an executor run on the main thread, so the success path can set
        // tokenSource.value directly. An account with no e-mail emits nothing and logs no failure,
        // and a failed task goes to signInWithGoogleFailed.
        GoogleSignIn.getSignedInAccountFromIntent(data)
            .addOnSuccessListener { account ->
                account.email?.let {
                    viewModelScope.launch(block = AuthMethodSelectorViewModelGoogleLoginSuccessfullInlinedLetLambda1(this))
                    // tokenLive carries the account's e-mail address.
                    tokenSource.value = Event(it)
                }
            }
            .addOnFailureListener { signInWithGoogleFailed() }
    }

    fun signInWithGoogleCanceled() {
        viewModelScope.launch(block = AuthMethodSelectorViewModelSignInWithGoogleCanceledClosure(this))
    }

    fun signInWithGoogleFailed() {
        viewModelScope.launch(block = AuthMethodSelectorViewModelSignInWithGoogleFailedClosure(this))
    }

    fun privacyClicked() {
        viewModelScope.launch(block = AuthMethodSelectorViewModelPrivacyClickedClosure(this))
    }
}
