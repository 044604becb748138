package hint.horoscope.astrology.ui.onboarding.subscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.freemium.usecases.FreemiumVariationsUseCase
import app.livedata.event.Event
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

    val closeAvailable: LiveData<Boolean> = liveData {
        getFreemiumOptionsUseCase.execute(Unit).onSuccess {
            emit(it?.freemiumPaywall != null)
        }
    }

    internal val _navigationEvents = MutableLiveData<Event<Unit>>()
    val navigationEvents: LiveData<Event<Unit>> = _navigationEvents

    private val _priceLoading = MutableLiveData<Boolean>()
    val priceLoading: LiveData<Boolean> = _priceLoading

    val price: LiveData<String> = liveData {
        _priceLoading.value = true
        revenueCatHelper.currentPackage?.product?.price?.let {
            emit(it)
            _priceLoading.value = false
        }
    }

    init {
        viewModelScope.launch {
            val hasAnyActiveSubscription = hasAnyActiveSubscriptionUseCase.execute(Unit).data ?: false
            if (hasAnyActiveSubscription) {
                _navigationEvents.postValue(Event(Unit))
            }
        }
    }
}
