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
import app.usecase.onboarding.SaveAuthTypeUseCase
import app.usecase.onboarding.SaveOnboardingStateUseCase
import app.usecase.profile.GetProfileUseCase
import app.usecase.profile.SaveProfileUseCase
import app.ui.onboarding.BooleanCallback
import app.home.tabs.RefreshProfileParams
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.model.profile.Profile
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase
import hint.horoscope.shared.domain.profile.GetGmtDateOfBirthUseCase
import hint.horoscope.shared.domain.profile.LoadAttributesAndMergeProfileUseCase
import hint.horoscope.shared.domain.subscription.HasAnyActiveSubscriptionUseCase
import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase
import kotlinx.coroutines.launch

class OnboardingViewModel(
    private val saveProfileUseCase: SaveProfileUseCase,
    private val getProfileUseCase: GetProfileUseCase,
    private val mParticleHelper: MParticleHelper,
    private val changeOnboardingStateActionUseCase: SaveOnboardingStateUseCase,
    private val getOnboardingStateUseCase: GetOnboardingStateUseCase,
    private val saveSelectedAuthTypeUseCase: SaveAuthTypeUseCase,
    private val logOnboardingEventUseCase: LogOnboardingEventUseCase,
    private val getGmtDateOfBirthUseCase: GetGmtDateOfBirthUseCase,
    private val hasAnyActiveSubscriptionUseCase: HasAnyActiveSubscriptionUseCase,
    private val loadAttributesAndMergeProfileUseCase: LoadAttributesAndMergeProfileUseCase
) : BaseViewModel(),
    BooleanCallback {

    private val stateEvents = MutableLiveData<Event<GetOnboardingStateUseCase.OnboardingState>>()
    val stateEventsLiveData = stateEvents.map {
        logScreenEvent(this, it.content)
        it
    }

    val startupDestination: LiveData<GetOnboardingStateUseCase.OnboardingState> =
        liveData {
            val res = getOnboardingStateUseCase.execute(Unit)
            if (res is Result2.Success) {
                val state = res.data
                if (state == GetOnboardingStateUseCase.OnboardingState.SUBSCRIPTION) {
                    state.args = defaultArguments
                }
                logScreenEvent(this@OnboardingViewModel, state)
                emit(state)
            }
        }

    suspend fun authFinished(backStack: Boolean) {
        val hasActiveSubscriptionResult = hasAnyActiveSubscriptionUseCase.execute(Unit)
        val hasActiveSubscription = (hasActiveSubscriptionResult as? Result2.Success)?.data
        if (hasActiveSubscription == true) {
            val profile = (getProfileUseCase.execute(Unit) as? Result2.Success)?.data
            val filled = profile?.isFilled() ?: false
            if (filled) {
                val state = GetOnboardingStateUseCase.OnboardingState.SUBSCRIBED
                changeOnboardingStateActionUseCase.execute(state)
                stateEvents.value = Event(state)
                return
            }
        }

        val state = GetOnboardingStateUseCase.OnboardingState.NAME
        state.clearBackStack = !backStack
        changeOnboardingStateActionUseCase.execute(state)
        stateEvents.value = Event(state)
    }

    private suspend fun loadAndSaveGmdDateOfBirth(onlyForSubscriber: Boolean): Profile? {
        val hasActiveSubscriptionResult = hasAnyActiveSubscriptionUseCase.execute(Unit)
        val hasActiveSubscription = (hasActiveSubscriptionResult as? Result2.Success)?.data
            ?: return null
        val profile = (getProfileUseCase.execute(Unit) as? Result2.Success)?.data
            ?: return null
        // Non-subscribers get the profile as is when the GMT date is only wanted for subscribers
        return if (!onlyForSubscriber || hasActiveSubscription) {
            if (profile.gmtDateOfBirth == null) {
                val result = getGmtDateOfBirthUseCase.execute(
                    Triple(
                        profile.placeOfBirth?.lat ?: 0.0,
                        profile.placeOfBirth?.lon ?: 0.0,
                        profile.dateTimeOfBirthLong ?: 0L
                    )
                )
                if (result is Result2.Success) {
                    val gmtDateTimeBirthLong = result.data
                    mParticleHelper.getCurrentUser()
                        ?.setUserAttribute(
                            "userDateOfBirthGmt",
                            gmtDateTimeBirthLong
                        )

                    val updatedProfile = profile.copy(
                        gmtDateOfBirth = gmtDateTimeBirthLong
                    )
                    saveProfileUseCase.execute(updatedProfile)
                    updatedProfile
                } else null
            } else profile
        } else profile
    }

    override fun onFlag(isPurchased: Boolean) {
        viewModelScope.launch {
            loadAndSaveGmdDateOfBirth(false) ?: return@launch
            val state = if (isPurchased) {
                GetOnboardingStateUseCase.OnboardingState.SUBSCRIBED
            } else {
                GetOnboardingStateUseCase.OnboardingState.SUBSCRIPTION_SKIPPED
            }
            val params = RefreshProfileParams(false)
            state.args = Bundle().apply {
                putBoolean("needToRefreshProfile", params.needToRefreshProfile)
            }
            changeOnboardingStateActionUseCase.execute(state)
            stateEvents.value = Event(state)
        }
    }

    fun signInWithPasswordCompleted(password: String) {
        viewModelScope.launch {
            flagState.value = true
            val profile = (getProfileUseCase.execute(Unit) as? Result2.Success)?.data
                ?: return@launch
            val email = profile.email ?: return@launch
            if (mParticleHelper.loginWithEmail(email)) {
                val loadAttributesAndMergeProfileResult =
                    loadAttributesAndMergeProfileUseCase.execute(Unit)
                if (loadAttributesAndMergeProfileResult is Result2.Success) {
                    loadAttributesAndMergeProfileResult.data?.let {
                        saveProfileUseCase.execute(it)
                    }
                }
                authFinished(false)
                flagState.value = false
            }
        }
    }

    companion object {
        private fun logScreenEvent(
            model: OnboardingViewModel,
            state: GetOnboardingStateUseCase.OnboardingState
        ) {
            model.viewModelScope.launch(block = OnboardingViewModelLogScreenEventClosure(model, state))
        }

        private val defaultArguments = bundleOf(
            "PAGE_KEY" to null,
            "REFERENCE_KEY" to LogSubscriptionEventUseCase.Reference.FUNNEL
        )
    }
}
