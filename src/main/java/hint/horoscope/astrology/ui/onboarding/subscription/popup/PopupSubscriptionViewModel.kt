/*
 * Serves as the popup's BooleanCallback. onFlag saves the onboarding state that matches whether
 * the user subscribed. It then emits either a completed or a skipped event for the fragment.
 * Mutable LiveData stays private, and only read-only views are exposed.
 */
package hint.horoscope.astrology.ui.onboarding.subscription.popup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.usecase.onboarding.SaveOnboardingStateUseCase
import app.livedata.event.Event
import app.ui.onboarding.BooleanCallback
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase
import kotlinx.coroutines.launch

class PopupSubscriptionViewModel(
    private val changeOnboardingStateActionUseCase: SaveOnboardingStateUseCase
) : BaseViewModel(),
    BooleanCallback {
    private val skippedMutable = MutableLiveData<Event<Unit>>()
    internal val skipped: LiveData<Event<Unit>> = skippedMutable

    private val completedMutable = MutableLiveData<Event<Unit>>()
    internal val completed: LiveData<Event<Unit>> = completedMutable

    override fun onFlag(subscribed: Boolean) {
        viewModelScope.launch {
            // true gives SUBSCRIBED and false gives SUBSCRIPTION_SKIPPED.
            val state =
                if (subscribed) GetOnboardingStateUseCase.OnboardingState.SUBSCRIBED else GetOnboardingStateUseCase.OnboardingState.SUBSCRIPTION_SKIPPED
            // The event below is emitted only after this call returns, so the state is saved
            // before the popup reacts.
            changeOnboardingStateActionUseCase.invoke(state)

            if (subscribed) {
                completedMutable.value = Event(Unit)
            } else {
                skippedMutable.value = Event(Unit)
            }
        }
    }
}
