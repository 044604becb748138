/*
 * Decides where the app goes after launch, but only after four helper libraries report that they
 * are ready. The constructor registers a ready callback on each helper and also calls it straight
 * away if that helper is already ready. Each call records the time elapsed since the view model
 * was created and removes that library from a pending list. When the list empties, it logs
 * start-up timings, starts fetching offerings, logs active experiments, works out the destination
 * from the onboarding and subscription state, and publishes it through `destination`.
 */
package hint.horoscope.astrology.ui.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.general.GeneralAnalyticsUseCase
import app.freemium.usecases.FreemiumVariationsUseCase
import app.usecase.onboarding.SaveOnboardingStateUseCase
import app.livedata.event.dataOrNull
import app.ui.resources.DeferredStringResolver
import app.livedata.event.Event
import com.revenuecat.purchases.getOfferingsWith
import hint.horoscope.astrology.ui.main.BaseViewModel
import hint.horoscope.model.chat.log.OptimizelyEvent
import hint.horoscope.shared.analitics.MParticleHelper
import hint.horoscope.shared.analitics.OptimizelyHelper
import hint.horoscope.shared.billing.RevenueCatHelper
import hint.horoscope.shared.billing.RevenueCatHelperLoadOfferingClosure
import hint.horoscope.shared.billing.RevenueCatHelperLoadOfferingClosure2
import hint.horoscope.shared.domain.onboarding.GetOnboardingStateUseCase
import hint.horoscope.shared.domain.onboarding.LogOnboardingEventUseCase
import hint.horoscope.shared.domain.subscription.HasAnyActiveSubscriptionUseCase
import kotlin.reflect.KClass
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class LauncherViewModel(
    private val changeOnboardingStateActionUseCase: SaveOnboardingStateUseCase,
    private val getOnboardingStateUseCase: GetOnboardingStateUseCase,
    private val revenueCatHelper: RevenueCatHelper,
    private val getFreemiumOptionsUseCase: FreemiumVariationsUseCase,
    private val hasAnyActiveSubscriptionUseCase: HasAnyActiveSubscriptionUseCase,
    private val optimizelyHelper: OptimizelyHelper,
    private val logOnboardingEventUseCase: LogOnboardingEventUseCase,
    private val logGeneralEventUseCase: GeneralAnalyticsUseCase,
    mParticleHelper: MParticleHelper,
    localizationHelper: DeferredStringResolver
) : BaseViewModel() {

    /**
     * Set only once, at the end of allLibsInited, after every pending library has been removed.
     */
    private val mutableDestination = MutableLiveData<Event<LaunchDestination>>()
    val destination: LiveData<Event<LaunchDestination>> = mutableDestination
    // Libraries that still have to report readiness before navigation is decided
    private val pendingLibs = arrayListOf(
        OptimizelyHelper::class,
        MParticleHelper::class,
        DeferredStringResolver::class,
        RevenueCatHelper::class
    )
    /**
     * Milliseconds from startTimeMs until each library became ready, truncated to Int; each stays
     * 0 until its library reports.
     */
    var mParticleInitTime = 0
    var optimizelyInitTime = 0
    var revenueCatInitTime = 0
    var localizationInitTime = 0
    private val startTimeMs = System.currentTimeMillis()

    init {
        // Each call removes that library's class from pendingLibs, and navigation starts only when
        // the list becomes empty. Removing a class that is already gone leaves the list unchanged.
        val onLibInit = { lib: KClass<*> ->
            val timeMs = System.currentTimeMillis()
            Timber.d("Lib initialized: $lib in ${timeMs - startTimeMs}")
            when (lib) {
                // For example, a helper that reports 1500 ms after the view model was created
                // stores 1500.
                OptimizelyHelper::class -> optimizelyInitTime = (timeMs - startTimeMs).toInt()
                MParticleHelper::class -> mParticleInitTime = (timeMs - startTimeMs).toInt()
                RevenueCatHelper::class -> revenueCatInitTime = (timeMs - startTimeMs).toInt()
                DeferredStringResolver::class -> localizationInitTime = (timeMs - startTimeMs).toInt()
            }

            pendingLibs.remove(lib)
            if (pendingLibs.isEmpty()) {
                viewModelScope.launch { allLibsInited() }
            }
        }

        revenueCatHelper.onReady = { onLibInit(RevenueCatHelper::class) }
        // The check runs after the callback is assigned, so a helper that was already ready before
        // registration still counts.
        if (revenueCatHelper.isInitialized) {
            onLibInit(RevenueCatHelper::class)
        }
        mParticleHelper.onReadyListener = { onLibInit(MParticleHelper::class) }
        if (mParticleHelper.identityReady) {
            onLibInit(MParticleHelper::class)
        }
        optimizelyHelper.onReady = { onLibInit(OptimizelyHelper::class) }
        // Optimizely counts as ready when reading its `optimizely` property does not throw.
        if (runCatching { optimizelyHelper.optimizely }.isSuccess) {
            onLibInit(OptimizelyHelper::class)
        }
        localizationHelper.onReady = { onLibInit(DeferredStringResolver::class) }
        if (localizationHelper.ready) {
            onLibInit(DeferredStringResolver::class)
        }
    }

    private suspend fun allLibsInited() {
        logGeneralEventUseCase.execute(
            GeneralAnalyticsUseCase.GeneralEvent.AppStartedEvent(
                optimizelyInitTime,
                mParticleInitTime,
                revenueCatInitTime,
                localizationInitTime
            )
        )
        // Written after the app-start timing event, in the same coroutine.
        logOnboardingEventUseCase.execute(LogOnboardingEventUseCase.onboardingLoading)

        // Runs in GlobalScope, so the fetch is not cancelled with the view model. It is skipped
        // when `purchases` is null, and navigation does not wait for its result.
        GlobalScope.launch {
            revenueCatHelper.purchases?.let {
                it.getOfferingsWith(
                    RevenueCatHelperLoadOfferingClosure(null),
                    RevenueCatHelperLoadOfferingClosure2(revenueCatHelper, null)
                )
            }
        }

        // Runs in its own coroutine, so logging experiments does not hold up the destination
        // decision.
        viewModelScope.launch {
            logExperiments()
        }
        val destination = getDestination()
        if (destination == LaunchDestination.ONBOARDING) {
            logOnboardingEventUseCase.execute(LogOnboardingEventUseCase.onboardingStart)
        }
        // Assigns through `value`, which needs the main thread. viewModelScope runs on the main
        // dispatcher.
        mutableDestination.value = Event(destination)
    }

    private suspend fun logExperiments() {
        // Logs one viewed event for each active experiment and variation pair.
        optimizelyHelper.getActiveExperiments().forEach { (experiment, variation) ->
            logEvent(
                OptimizelyEvent.OptimizelyExperimentViewed(
                    experiment.id,
                    experiment.key,
                    variation.id,
                    variation.key
                ).build()
            )
        }
    }

    /**
     * Onboarding counts as finished only in the SUBSCRIPTION_SKIPPED or SUBSCRIBED state. A
     * missing state returns ONBOARDING, and a failed subscription lookup counts as no
     * subscription.
     */
    suspend fun getDestination(): LaunchDestination {
        val onboardingState = getOnboardingStateUseCase(Unit).dataOrNull()
        // True whenever the variations use case returns any data.
        val freemiumShown = getFreemiumOptionsUseCase(Unit).dataOrNull() != null
        val subscriptionSkipped = onboardingState == GetOnboardingStateUseCase.OnboardingState.SUBSCRIPTION_SKIPPED
        val purchaseShown = onboardingState == GetOnboardingStateUseCase.OnboardingState.SUBSCRIBED
        val finished = subscriptionSkipped || purchaseShown
        if (!finished) return LaunchDestination.ONBOARDING
        val userHasActiveSubscription = hasAnyActiveSubscriptionUseCase(Unit).dataOrNull() ?: false
        return when {
            userHasActiveSubscription && finished -> LaunchDestination.HOME
            finished && freemiumShown -> LaunchDestination.HOME
            // Reached only when onboarding is finished and there is no active subscription, so
            // this case reduces to `!purchaseShown`. For example, SUBSCRIPTION_SKIPPED with no
            // subscription and no freemium data lands here and returns ONBOARDING without changing
            // the state.
            userHasActiveSubscription || !purchaseShown -> LaunchDestination.ONBOARDING
            else -> {
                // Marked as subscribed but no active subscription: send the user back to the subscription step
                changeOnboardingStateActionUseCase.execute(GetOnboardingStateUseCase.OnboardingState.SUBSCRIPTION)
                // For example, state SUBSCRIBED with no active subscription and no freemium data
                // fails the three cases above. The state is reset to SUBSCRIPTION before
                // ONBOARDING is returned.
                LaunchDestination.ONBOARDING
            }
        }
    }

    enum class LaunchDestination {
        HOME,
        ONBOARDING
    }
}
