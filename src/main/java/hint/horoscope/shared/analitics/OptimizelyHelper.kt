/*
 * Wraps an Optimizely client to answer feature-flag and experiment questions for a user id,
 * building targeting attributes from locale, app version, subscription state and mParticle user
 * attributes. The constructor starts asynchronous client initialization, and the client field is
 * set only in the start callback, which then fires onReady. Every query method calls
 * getAttributes, which suspends on the subscription use case, so each query also re-reads
 * subscription status. Callers must wait for onReady before calling any query, because they all
 * dereference the lateinit client.
 */
package hint.horoscope.shared.analitics

import android.content.Context
import app.integration.chat.ChatFeatureOptions
import app.livedata.event.dataOrNull
import app.settings.ResourcesProvider
import com.mparticle.kits.OptimizelyKit
import com.optimizely.ab.config.Experiment
import com.optimizely.ab.config.ProjectConfig
import com.optimizely.ab.config.Variation
import hint.horoscope.astrology.R
import hint.horoscope.shared.domain.subscription.HasAnyActiveSubscriptionUseCase
import java.util.concurrent.TimeUnit
import com.optimizely.ab.android.sdk.OptimizelyClient
import com.optimizely.ab.android.sdk.OptimizelyManager
import com.optimizely.ab.android.sdk.OptimizelyStartListener

/**
 * Construction immediately begins network-backed initialization using the production SDK key from
 * string resources.
 */
class OptimizelyHelper(
    ctx: Context,
    private val mParticleHelper: MParticleHelper,
    private val resourcesProvider: ResourcesProvider,
    private val hasAnyActiveSubscriptionUseCase: HasAnyActiveSubscriptionUseCase
) {
    /**
     * Assigned only inside onStart; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var optimizely: OptimizelyClient
    /**
     * Must be assigned before initialization completes, otherwise the single invocation in onStart
     * finds null and the signal is lost.
     */
    var onReady: (() -> Unit)? = null

    init {
        // Events are flushed every second and the datafile is refetched every 15 minutes, so flag
        // values can change between calls.
        val manager = OptimizelyManager.builder()
            .withEventDispatchInterval(1, TimeUnit.SECONDS)
            .withDatafileDownloadInterval(15, TimeUnit.MINUTES)
            .withSDKKey(ctx.getString(R.string.optimizely_prod_key))

        manager.build(ctx).initialize(ctx, null, object : OptimizelyStartListener {
            override fun onStart(optimizely: OptimizelyClient) {
                // Hands the same client to the mParticle Optimizely kit so both paths share one
                // instance.
                OptimizelyKit.setOptimizelyClient(optimizely) // init optimizely with mParticle

                this@OptimizelyHelper.optimizely = optimizely
                // Runs on whatever thread the SDK delivers onStart on.
                onReady?.invoke()
            }
        })
    }

    /**
     * Returns an empty list when the project config or its experiment list is null.
     */
    suspend fun getActiveExperiments(): List<Pair<Experiment, Variation>> {
        val result: MutableList<Pair<Experiment, Variation>> = ArrayList()
        val userId = mParticleHelper.getCurrentUserId().toString()
        val config: ProjectConfig = this.optimizely.projectConfig ?: return result
        val allExperiments = config.experiments?: return result
        val experiments = allExperiments.filter { it.isActive }
        for (experiment in experiments) {
            val experimentKey = experiment.key
            // Activation buckets the user and, in the Optimizely SDK, records an impression, so
            // every call to this method logs exposures again for each active experiment.
            val variation = optimizely.activate(experimentKey, userId, getAttributes())
            // Experiments the user is not bucketed into return null and are left out of the
            // result.
            variation?.also {
                result.add(experiment to it)
            }
        }
        return result
    }

    suspend fun isChatAvailable( mPid: String): Boolean {
        return optimizely.isFeatureEnabled("chatConfigurationAndroid", mPid, getAttributes())
    }

    suspend fun isYouAvailable(mPid: String): Boolean {
        return optimizely.isFeatureEnabled("android_you_tab", mPid, getAttributes())
    }

    data class FreemiumOptions(
        val directPurchaseEnabled: Boolean,
        val ctaBanner: Boolean,
        val youLimit: Int,
        val compatibilityLimit: Int,
        val horoscopeLimit: Int,
        val freemiumPaywall: FreemiumPaywallType,
        val popupTimeoutSec: Double
    )


    enum class FreemiumPaywallType {
        SMALL_CROSS, BIG_CROSS, NOT_NOW, CANCEL, NONE
    }

    /**
     * Returns null when the flag is off; otherwise each variable falls back to a default when the
     * SDK returns null: false for booleans, 1 for limits and 1.0 for the timeout.
     */
    suspend fun getFreemiumFeature(mPid: String): FreemiumOptions? {
        val doWaterfall =
            optimizely.isFeatureEnabled("freemiumOfferingAndroid", mPid, getAttributes())
        if (!doWaterfall) {
            return null
        }
        val directPurchaseEnabled =
            optimizely.getFeatureVariableBoolean("freemiumOfferingAndroid", "directPurchaseEnabled", mPid, getAttributes())
                ?: false
        val ctaBanner =
            optimizely.getFeatureVariableBoolean("freemiumOfferingAndroid", "cta_banner", mPid, getAttributes())
                ?: false
        val youLimit =
            optimizely.getFeatureVariableInteger("freemiumOfferingAndroid", "you_limit", mPid, getAttributes())
                ?: 1
        val compatibilityLimit =
            optimizely.getFeatureVariableInteger("freemiumOfferingAndroid", "compatibility_limit", mPid, getAttributes())
                ?: 1
        val horoscopeLimit =
            optimizely.getFeatureVariableInteger("freemiumOfferingAndroid", "horoscope_limit", mPid, getAttributes())
                ?: 1

        val paywallIndex =
            optimizely.getFeatureVariableInteger("freemiumOfferingAndroid", "horoscope_limit", mPid, getAttributes())
        // The integer maps to the enum by declaration order, e.g. 0 gives SMALL_CROSS and 3 gives
        // CANCEL; a null value gives index 0.
        val paywall = FreemiumPaywallType.values().get(paywallIndex ?: 0)

        var popupTimeoutSec =
            optimizely.getFeatureVariableDouble("freemiumOfferingAndroid", "popup_timeout", mPid, getAttributes())
        return FreemiumOptions(
            directPurchaseEnabled,
            ctaBanner,
            youLimit,
            compatibilityLimit,
            horoscopeLimit,
            paywall,
            popupTimeoutSec ?: 1.0
        )
    }

    data class AppRatingFeature(val delaySec: Int)

    /**
     * Returns null when the flag is off; otherwise the delay defaults to 30 seconds when the
     * variable is null.
     */
    suspend fun getAppRatingFeature(mPid: String): AppRatingFeature? {
        if (!optimizely.isFeatureEnabled("android_rating", mPid, getAttributes())) return null
        val delaySec: Int =
            optimizely.getFeatureVariableInteger("freemiumOfferingAndroid", "show_delay_sec", mPid, getAttributes()) ?: 30
        return AppRatingFeature(delaySec)
    }

    suspend fun getOnBoardingFeature(uid: Long): String {
        val mPid = uid.toString()
        // An empty string signals that onboarding order is not configured for this user.
        if (!optimizely.isFeatureEnabled("android_onboarding", mPid, getAttributes())) return ""
        return optimizely.getFeatureVariableJSON("android_onboarding", "onboardingOrder", uid.toString(), getAttributes()).toString()
    }

    suspend fun getAttributes(): HashMap<String, String> {
        // Counts as premium only when the use case yields data equal to true, so a null or missing
        // result sends "false".
        val isPremium = hasAnyActiveSubscriptionUseCase(Unit).dataOrNull() == true

        val attributes = mutableMapOf<String, String>()
        mParticleHelper.getCurrentUser()?.userAttributes?.forEach {
            // Removes every "$" from attribute keys, e.g. "$city" becomes "city".
            val key = it.key.replace("$", "")
            // Non-string attribute values are sent as empty strings rather than dropped.
            attributes[key] = if (it.value is String) it.value as String else ""
        }

        // e.g. a locale tagged "en-US" becomes "en_us", and its country "US" becomes "us".
        val language = resourcesProvider.locale.toLanguageTag()
            .lowercase().replace("-", "_")
        val country = resourcesProvider.locale.country.lowercase()
        // putAll runs after the base entries, so an mParticle attribute whose stripped key matches
        // a base key such as "language" replaces the base value.
        return hashMapOf(
            "platform" to "android",
            "osVersion" to android.os.Build.VERSION.RELEASE,
            "language" to language,
            "deviceCountry" to country,
            "appVersion" to resourcesProvider.getAppVersionName(),
            "appVersion" to resourcesProvider.getAppVersionName(),
            "userPremium" to "$isPremium",
        ).apply { putAll(attributes) } as HashMap<String, String>
    }

    /**
     * Returns null when the chat flag is off; each message variable becomes an empty string when
     * the SDK returns null, and the four are passed to ChatFeatureOptions in this fixed order.
     */
    suspend fun getChatFeature(mPid: String): ChatFeatureOptions? {
        if (!optimizely.isFeatureEnabled("chatConfigurationAndroid", mPid, getAttributes())) return null
        val chatSurveyCompleted = optimizely.getFeatureVariableString(
            "chatConfigurationAndroid",
            "chatSurveyCompletedFreemium",
            mPid,
            getAttributes()
        ) ?: ""
        val onBoardingSurvey = optimizely.getFeatureVariableString(
            "chatConfigurationAndroid",
            "chatGuidanceOnboardingMessages",
            mPid,
            getAttributes()
        ) ?: ""
        val premiumUserOnBoarding = optimizely.getFeatureVariableString(
            "chatConfigurationAndroid",
            "chatSurveyCompletedPremium",
            mPid,
            getAttributes()
        ) ?: ""
        val freemiumToPremiumOnBoarding = optimizely.getFeatureVariableString(
            "chatConfigurationAndroid",
            "chatFreemium2Premium",
            mPid,
            getAttributes()
        ) ?: ""
        return ChatFeatureOptions(
            chatSurveyCompleted,
            onBoardingSurvey,
            premiumUserOnBoarding,
            freemiumToPremiumOnBoarding
        )
    }
}
