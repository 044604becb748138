/*
 * Backs the limit-reached popup. On creation it loads the freemium options, logs that the popup
 * was shown, and exposes the title and price through LiveData that the view observes. Clicks are
 * handed to three closure classes that run logging and purchase in viewModelScope. Those classes
 * read this model's internal fields, so the constructor values and _closeEvent must stay internal.
 * The options loaded in init also decide, in subscribeClicked, whether subscribing buys directly
 * through subscribe(activity) or opens the subscription screen.
 */
package hint.horoscope.astrology.ui.common.freemiumpopup

import android.app.Activity
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import hint.horoscope.astrology.R
import hint.horoscope.astrology.ui.main.BaseViewModel
import app.subscription.args.SubscriptionFragmentArgs
import hint.horoscope.shared.analitics.OptimizelyHelper
import hint.horoscope.shared.billing.RevenueCatHelper
import app.freemium.usecases.FreemiumAnalyticsUseCase
import app.freemium.usecases.FreemiumVariationsUseCase
import hint.horoscope.shared.domain.subscription.LogSubscriptionEventUseCase
import app.livedata.event.Event
import app.livedata.event.Result2
import kotlinx.coroutines.launch

class FreemiumPopupViewModel(
    internal val revenueCatHelper: RevenueCatHelper,
    getFreemiumOptionsUseCase: FreemiumVariationsUseCase,
    internal val logSubscriptionEventUseCase: LogSubscriptionEventUseCase,
    internal val logFreemiumEventUseCase: FreemiumAnalyticsUseCase,
    internal val args: FreemiumPopupAlert.FreemiumPopupArgs?
) : BaseViewModel() {

    private val _options = MutableLiveData<Event<SubscriptionFragmentArgs>>()
    val options: LiveData<Event<SubscriptionFragmentArgs>> = _options

    private val _subscribeResult = MutableLiveData<Event<Unit>>()
    val subscribeResult: LiveData<Event<Unit>> = _subscribeResult

    /**
     * Internal so the purchase closure can post the close after a successful subscribe.
     */
    internal val _closeEvent = MutableLiveData<Event<Unit>>()
    val closeEvent: LiveData<Event<Unit>> = _closeEvent

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * Set only when init loads options, and null until then or on failure. A null value sends
     * subscribeClicked to the subscription screen.
     */
    private var freemiumOptions: OptimizelyHelper.FreemiumOptions? = null

    private val _titleRes = MutableLiveData<Int>()
    val titleRes: LiveData<Int> = _titleRes

    private val _price = MutableLiveData<String>()
    val price: LiveData<String> = _price

    init {
        viewModelScope.launch {
            val result = getFreemiumOptionsUseCase(Unit)
            // Nothing is shown unless the freemium options were loaded
            if (result !is Result2.Success) return@launch
            // A success with null data also leaves the popup without a title or price.
            val options = result.data ?: return@launch
            freemiumOptions = options
            logFreemiumEventUseCase(FreemiumAnalyticsUseCase.FreemiumEvent.LimitPopupShownEvent(options.directPurchaseEnabled))
            @StringRes val titleRes =
                if (options.directPurchaseEnabled) R.string.limit_reached_popup_renews_for_x
                else R.string.limit_reached_popup_subtitle
            this@FreemiumPopupViewModel._titleRes.value = titleRes
            // Loading stays true if the current package has no price, since only the price branch
            // clears it.
            _loading.value = true
            revenueCatHelper.currentPackage?.product?.price?.let { price ->
                _price.value = price
                _loading.value = false
            }
        }
    }

    fun closeClicked() {
        viewModelScope.launch(block = FreemiumPopupViewModelCloseClickedClosure(this))
    }

    fun subscribeClicked() {
        // The log runs in its own coroutine, so the branch below executes at once without waiting
        // for it.
        viewModelScope.launch(block = FreemiumPopupViewModelSubscribeClickedClosure(this))
        // Direct purchase when the freemium options enable it, else the paywall
        if (freemiumOptions?.directPurchaseEnabled == true) _subscribeResult.value = Event(Unit)
        else _options.value = Event(SubscriptionFragmentArgs(LogSubscriptionEventUseCase.Reference.FREEMIUM, args?.page))
    }

    fun subscribe(activity: Activity) {
        viewModelScope.launch(block = FreemiumPopupViewModelSubscribeClosure(this, activity))
    }
}
