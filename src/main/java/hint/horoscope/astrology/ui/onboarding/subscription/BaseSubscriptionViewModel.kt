/*
 * Drives a subscription paywall screen: it exposes whether a close control is shown, the current
 * package price with a loading flag, and one-shot navigation events. Each user action launches a
 * suspend closure in viewModelScope that gets this view model, and the closures in this package
 * log a subscription event through logSubscriptionEventUseCase. Several fields are internal so
 * those closures can reach them.
 */
package hint.horoscope.astrology.ui.onboarding.subscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.freemium.usecases.FreemiumVariationsUseCase
import android.app.Activity
import app.livedata.event.Event
import app.livedata.event.dataOrNull
import hint.horoscope.astrology.ui.onboarding.OnboardingViewModel
import app.subscription.args.SubscriptionFragmentArgs
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.shared.billing.RevenueCatHelper
import hint.horoscope.shared.domain.subscription.HasAnyActiveSubscriptionUseCase
import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase
import kotlinx.coroutines.launch

class BaseSubscriptionViewModel(
    internal val revenueCatHelper: RevenueCatHelper,
    private val getFreemiumOptionsUseCase: FreemiumVariationsUseCase,
    private val hasAnyActiveSubscriptionUseCase: HasAnyActiveSubscriptionUseCase,
    internal val logSubscriptionEventUseCase: LogSubscriptionEventUseCase,
    internal val subscriptionArgs: SubscriptionFragmentArgs?
) : BaseViewModel() {

    /**
     * Emits once when observed: true only if the freemium options load and carry a non-null
     * freemiumPaywall. A null result from dataOrNull emits false.
     */
    val closeAvailable: LiveData<Boolean> = liveData {
        getFreemiumOptionsUseCase(Unit).dataOrNull().let {
            emit(it?.freemiumPaywall != null)
        }
    }

    /**
     * Internal so the closures can post to it. Each Event carries Unit, so observers learn only
     * that navigation should happen.
     */
    internal val _navigationEvents = MutableLiveData<Event<Unit>>()
    val navigationEvents: LiveData<Event<Unit>> = _navigationEvents

    private val _priceLoading = MutableLiveData<Boolean>()
    val priceLoading: LiveData<Boolean> = _priceLoading

    /**
     * Reads the price from currentPackage when observed. priceLoading is set to true before the
     * lookup and back to false only after a price has been emitted.
     */
    val price: LiveData<String> = liveData {
        _priceLoading.value = true
        revenueCatHelper.currentPackage?.product?.price?.let {
            emit(it)
            _priceLoading.value = false
        }
    }

    fun subscribe(activity: Activity) {
        viewModelScope.launch(block = BaseSubscriptionViewModelSubscribeClosure(this, activity))
    }

    fun closeClicked() {
        viewModelScope.launch(block = BaseSubscriptionViewModelCloseClickedClosure(this))
    }

    fun eulaClicked() {
        viewModelScope.launch(block = BaseSubscriptionViewModelEulaClickedClosure(this))
        // The log runs in a launched coroutine, so the web view event is set in this same call
        // without waiting for the log.
        webViewStartupEvent.value = Event(WebViewStartupData(OnboardingViewModel.EULA_URL, "EULA", true, false))
    }

    fun privacyClicked() {
        viewModelScope.launch(block = BaseSubscriptionViewModelPrivacyClickedClosure(this))
        webViewStartupEvent.value = Event(WebViewStartupData(OnboardingViewModel.PRIVACY_NOTICE_URL, "Privacy Notice", true, false))
    }

    // Restores a store purchase: navigates on like a purchase, or shows the restore error alert
    fun restoreSubscription() {
        viewModelScope.launch(block = BaseSubscriptionViewModelRestoreSubscriptionClosure(this))
        isLoading.value = true
        revenueCatHelper.restoreSubscription(BaseSubscriptionViewModelRestoreSubscriptionClosure2(this))
    }

    init {
        viewModelScope.launch {
            // A null result counts as having no active subscription, and then nothing is posted.
            val hasAnyActiveSubscription = hasAnyActiveSubscriptionUseCase(Unit).dataOrNull() ?: false
            if (hasAnyActiveSubscription) {
                _navigationEvents.postValue(Event(Unit))
            }
        }
    }
}
