package hint.horoscope.astrology.ui.onboarding.authmethod

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.livedata.event.Event
import com.facebook.Profile
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase
import kotlinx.coroutines.launch

internal class AuthMethodSelectorViewModel(
    internal val logOnboardingEventUseCase: LogOnboardingEventUseCase,
) : BaseViewModel() {

    // GoogleSignIn
    private val googleSignInOptionsSource = MutableLiveData<Event<GoogleSignInOptions>>()
    val googleSignInOptionsLive: LiveData<Event<GoogleSignInOptions>> get() = googleSignInOptionsSource

    // Facebook
    private val scopesSource = MutableLiveData<Event<List<String>>>()
    val scopesLive: LiveData<Event<List<String>>> get() = scopesSource

    private val profileSource = MutableLiveData<Event<Profile>>()
    val profileLive: LiveData<Event<Profile>> get() = profileSource

    private val tokenSource = MutableLiveData<Event<String>>()
    val tokenLive: LiveData<Event<String>> get() = tokenSource

    fun buildGoogleSignInOptions(): GoogleSignInOptions {
        return GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
    }

    val googleLogoutAction: LiveData<Event<GoogleSignInOptions>> = liveData {
        emit(Event(buildGoogleSignInOptions()))
    }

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
}
