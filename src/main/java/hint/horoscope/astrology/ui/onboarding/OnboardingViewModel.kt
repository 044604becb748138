/*
 * Drives the onboarding flow: each user action runs profile, subscription and logging use cases,
 * then saves the next onboarding state and posts it to stateEvents, which the UI observes through
 * stateEventsLiveData. startupDestination loads the saved state once to choose the first screen.
 * Several actions hand their work to separate closure objects launched in viewModelScope. Screen
 * logging happens when a state passes through stateEventsLiveData or startupDestination, and also
 * through the internal logScreenEvent, always via the companion helper.
 */
package hint.horoscope.astrology.ui.onboarding

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.livedata.event.Event
import app.livedata.event.Result2
import app.livedata.event.dataOrNull
import app.livedata.event.successOr
import app.usecase.onboarding.SaveAuthTypeUseCase
import app.usecase.onboarding.SaveOnboardingStateUseCase
import app.usecase.profile.GetProfileUseCase
import app.usecase.profile.SaveProfileUseCase
import app.ui.onboarding.BooleanCallback
import app.home.tabs.RefreshProfileParams
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.model.profile.Gender
import hint.horoscope.model.profile.Profile
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase
import hint.horoscope.shared.domain.profile.GetGmtDateOfBirthUseCase
import hint.horoscope.shared.domain.profile.LoadAttributesAndMergeProfileUseCase
import hint.horoscope.shared.domain.subscription.HasAnyActiveSubscriptionUseCase
import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase
import kotlinx.coroutines.launch
import java.util.Date

class OnboardingViewModel(
    internal val saveProfileUseCase: SaveProfileUseCase,
    internal val getProfileUseCase: GetProfileUseCase,
    val particleHelper: MParticleHelper,
    internal val changeOnboardingStateActionUseCase: SaveOnboardingStateUseCase,
    private val getOnboardingStateUseCase: GetOnboardingStateUseCase,
    internal val saveSelectedAuthTypeUseCase: SaveAuthTypeUseCase,
    val logOnboardingEventUseCase: LogOnboardingEventUseCase,
    private val getGmtDateOfBirthUseCase: GetGmtDateOfBirthUseCase,
    internal val hasAnyActiveSubscriptionUseCase: HasAnyActiveSubscriptionUseCase,
    internal val loadAttributesAndMergeProfileUseCase: LoadAttributesAndMergeProfileUseCase
) : BaseViewModel(),
    BooleanCallback {

    /**
     * Every navigation step is written here only after the same state has been saved with
     * changeOnboardingStateActionUseCase, so the stored state and the screen shown stay in step.
     * Setting value must happen on the main thread, which viewModelScope provides for the launched
     * callers.
     */
    internal val stateEvents = MutableLiveData<Event<GetOnboardingStateUseCase.OnboardingState>>()
    /**
     * The map lambda runs only while this LiveData has an active observer, so a screen event is
     * logged once per dispatched state and the event itself passes through unchanged.
     */
    val stateEventsLiveData = stateEvents.map {
        logScreenEvent(this, it.content)
        it
    }

    /**
     * The liveData block starts when the LiveData first becomes active. If loading the state fails
     * it emits nothing, so observers never get a start screen for that run.
     */
    val startupDestination: LiveData<GetOnboardingStateUseCase.OnboardingState> =
        liveData {
            val res = getOnboardingStateUseCase(Unit)
            if (res is Result2.Success) {
                val state = res.data
                if (state == GetOnboardingStateUseCase.OnboardingState.SUBSCRIPTION) {
                    // Only the SUBSCRIPTION destination carries args, the shared SUBSCRIPTION_ARGS
                    // bundle, which sets the funnel reference for the subscription screen.
                    state.args = SUBSCRIPTION_ARGS
                }
                logScreenEvent(this@OnboardingViewModel, state)
                emit(state)
            }
        }

    /**
     * A subscriber whose stored profile is filled goes straight to SUBSCRIBED. Everyone else,
     * including a failed or null subscription check or a missing profile, restarts at NAME.
     * Callers not launched from viewModelScope must still be on the main thread, because
     * stateEvents.value is set directly.
     */
    suspend fun authFinished(backStack: Boolean) {
        val hasActiveSubscriptionResult = hasAnyActiveSubscriptionUseCase(Unit)
        val hasActiveSubscription = hasActiveSubscriptionResult.dataOrNull()
        if (hasActiveSubscription == true) {
            val profile = getProfileUseCase(Unit).dataOrNull()
            val filled = profile?.isFilled() ?: false
            if (filled) {
                val state = GetOnboardingStateUseCase.OnboardingState.SUBSCRIBED
                changeOnboardingStateActionUseCase(state)
                stateEvents.value = Event(state)
                return
            }
        }

        val state = GetOnboardingStateUseCase.OnboardingState.NAME
        // The flag is inverted: skipAuth passes true, which keeps the back stack, while the
        // password sign-in passes false, so NAME clears it.
        state.clearBackStack = !backStack
        changeOnboardingStateActionUseCase(state)
        stateEvents.value = Event(state)
    }

    /**
     * Returns null if either the subscription check or the profile load gives no data, or if the
     * GMT conversion fails. With onlyForSubscriber = true and no subscription, the profile is
     * returned untouched. A profile that already has gmtDateOfBirth is returned without
     * recomputing.
     */
    internal suspend fun loadAndSaveGmdDateOfBirth(onlyForSubscriber: Boolean): Profile? {
        val hasActiveSubscriptionResult = hasAnyActiveSubscriptionUseCase(Unit)
        val hasActiveSubscription = hasActiveSubscriptionResult.dataOrNull()
            ?: return null
        val profile = getProfileUseCase(Unit).dataOrNull()
            ?: return null
        // Non-subscribers get the profile as is when the GMT date is only wanted for subscribers
        return if (!onlyForSubscriber || hasActiveSubscription) {
            if (profile.gmtDateOfBirth == null) {
                // A missing place or birth time is sent as 0.0 or 0L rather than skipped. For
                // example, a profile without placeOfBirth is converted with lat 0.0 and lon 0.0.
                val result = getGmtDateOfBirthUseCase(
                    Triple(
                        profile.placeOfBirth?.lat ?: 0.0,
                        profile.placeOfBirth?.lon ?: 0.0,
                        profile.dateTimeOfBirthLong ?: 0L
                    )
                )
                if (result is Result2.Success) {
                    val gmtDateTimeBirthLong = result.data
                    particleHelper.getCurrentUser()
                        ?.setUserAttribute(
                            "userDateOfBirthGmt",
                            gmtDateTimeBirthLong
                        )

                    val updatedProfile = profile.copy(
                        gmtDateOfBirth = gmtDateTimeBirthLong
                    )
                    // The profile copy is saved and returned only after the mParticle user
                    // attribute is set, so the stored profile and the analytics attribute get the
                    // same value.
                    saveProfileUseCase(updatedProfile)
                    updatedProfile
                } else null
            } else profile
        } else profile
    }

    /**
     * Passing false means the GMT date is computed whether or not the user subscribed. When that
     * step returns null, the coroutine stops and no state is saved or posted.
     */
    override fun onFlag(isPurchased: Boolean) {
        viewModelScope.launch {
            loadAndSaveGmdDateOfBirth(false) ?: return@launch
            val state = if (isPurchased) {
                GetOnboardingStateUseCase.OnboardingState.SUBSCRIBED
            } else {
                GetOnboardingStateUseCase.OnboardingState.SUBSCRIPTION_SKIPPED
            }
            val params = RefreshProfileParams(false)
            // The args bundle is built from RefreshProfileParams(false) and is attached to both
            // SUBSCRIBED and SUBSCRIPTION_SKIPPED.
            state.args = Bundle().apply {
                putBoolean("needToRefreshProfile", params.needToRefreshProfile)
            }
            changeOnboardingStateActionUseCase(state)
            stateEvents.value = Event(state)
        }
    }

    /**
     * Logs in with the email already stored in the profile. When there is no email or the
     * mParticle login fails, the loading flag is simply cleared and the flow does not move on.
     */
    fun signInWithPasswordCompleted(password: String) {
        viewModelScope.launch {
            isLoading.value = true
            val profile = getProfileUseCase(Unit).dataOrNull()
            val email = profile?.email
            if (email != null && particleHelper.loginWithEmail(email)) {
                val loadAttributesAndMergeProfileResult =
                    loadAttributesAndMergeProfileUseCase(Unit)
                // The merged profile is saved only on success with non-null data. authFinished
                // still runs after a failed merge, as long as the login succeeded.
                if (loadAttributesAndMergeProfileResult is Result2.Success) {
                    loadAttributesAndMergeProfileResult.data?.let {
                        saveProfileUseCase(it)
                    }
                }
                authFinished(false)
            }
            isLoading.value = false
        }
    }

    fun skipAuth() {
        viewModelScope.launch {
            logOnboardingEventUseCase(LogOnboardingEventUseCase.skipSignInClicked)
            authFinished(true)
        }
    }

    fun emailAuthMethodSelected() {
        viewModelScope.launch(block = OnboardingViewModelEmailAuthMethodSelectedClosure(this))
    }

    fun emailSelected(email: String, isNewUser: Boolean) {
        viewModelScope.launch(block = OnboardingViewModelEmailSelectedClosure(this, email, isNewUser))
    }

    fun signInWithGoogleCompleted(email: String?) {
        viewModelScope.launch(block = OnboardingViewModelSignInWithGoogleCompletedClosure(this, email))
    }

    /**
     * Unlike its neighbours, the closure is invoked directly on the calling thread rather than
     * launched, and its result is returned to the caller.
     */
    fun signInWithFbCompleted(fbId: String, firstName: String?, lastName: String?) =
        OnboardingViewModelSignInWithFbCompletedClosure(this, firstName, lastName).invoke()

    fun dateOfBirthSelected(dateOfBirth: Date) {
        viewModelScope.launch(block = OnboardingViewModelDateOfBirthSelectedClosure(this, dateOfBirth))
    }

    // An unknown time comes as the picker's default (12:00) with timeKnown = false
    fun timeOfBirthSelected(timeKnown: Boolean, timeOfBirth: Date) {
        viewModelScope.launch {
            logOnboardingEventUseCase(LogOnboardingEventUseCase.OnboardingEvent.BirthTimeSelectedEvent(timeKnown))
            // A failed profile load falls back to a blank Profile, so the chosen time is still
            // saved and the flow moves on to PLACE_OF_BIRTH.
            val profile = getProfileUseCase(Unit).successOr(Profile()).copy(timeOfBirth = timeOfBirth)
            // dateTimeOfBirthLong is read from the updated copy and is sent to mParticle only when
            // it is non-null.
            profile.dateTimeOfBirthLong?.let(particleHelper::setDateOfBirth)
            saveProfileUseCase(profile)
            val state = GetOnboardingStateUseCase.OnboardingState.PLACE_OF_BIRTH
            changeOnboardingStateActionUseCase(state)
            stateEvents.value = Event(state)
        }
    }

    fun genderSelected(gender: Gender) {
        viewModelScope.launch(block = OnboardingViewModelGenderSelectedClosure(this, gender))
    }

    fun openPrivacyNoticeLink() {
        viewModelScope.launch { logOnboardingEventUseCase(LogOnboardingEventUseCase.privacyNoticeClicked) }
        // The click is logged in a separate coroutine, while the web view event is posted at once,
        // so opening the page never waits for logging to finish.
        webViewStartupEvent.value = Event(WebViewStartupData(PRIVACY_NOTICE_URL, "Privacy Notice", true, false))
    }

    fun openEulaLink() {
        viewModelScope.launch { logOnboardingEventUseCase(LogOnboardingEventUseCase.eulaClicked) }
        webViewStartupEvent.value = Event(WebViewStartupData(EULA_URL, "EULA", true, false))
    }

    internal fun logScreenEvent(state: GetOnboardingStateUseCase.OnboardingState) = logScreenEvent(this, state)

    companion object {
        const val PRIVACY_NOTICE_URL = "https://hint.example/privacy" // placeholder hosts, as the code's own client-api.example: the code names none
        const val EULA_URL = "https://hint.example/eula"

        // Private to the companion, yet used by the class through the internal overload and the
        // two LiveData properties. It launches in the given model's viewModelScope, so logging
        // stops when that ViewModel is cleared.
        private fun logScreenEvent(
            model: OnboardingViewModel,
            state: GetOnboardingStateUseCase.OnboardingState
        ) {
            model.viewModelScope.launch(block = OnboardingViewModelLogScreenEventClosure(model, state))
        }

        // One bundle instance is created for the companion and reused each time startupDestination
        // picks SUBSCRIPTION.
        internal val SUBSCRIPTION_ARGS = bundleOf(
            "PAGE_KEY" to null,
            "REFERENCE_KEY" to LogSubscriptionEventUseCase.Reference.FUNNEL
        )
    }
}
