package hint.horoscope.shared.analitics

import android.content.Context
import app.core.common.dataOrNull
import app.core.common.model.chat.ChatFeature
import app.core.common.resources.ResourcesProvider
import com.mparticle.kits.OptimizelyKit
import com.optimizely.ab.config.Experiment
import com.optimizely.ab.config.ProjectConfig
import com.optimizely.ab.config.Variation
import hint.horoscope.astrology.R
import hint.horoscope.shared.domain.subscription.HasAnyActiveSubscriptionUseCase
import java.util.concurrent.TimeUnit
import k.l.a.a.c.b
import k.l.a.a.c.f
import k.l.a.a.c.g

class OptimizelyHelper(
    ctx: Context,
    private val mParticleHelper: MParticleHelper,
    private val resourcesProvider: ResourcesProvider,
    private val hasAnyActiveSubscriptionUseCase: HasAnyActiveSubscriptionUseCase
) {
    lateinit var optimizely: b
    var onReady: (() -> Unit)? = null

    init {
        val manager = f.b().apply {
            this.b_3 = TimeUnit.SECONDS.toMillis(1) // 1s -> 1_000 millis
            this.a = TimeUnit.MINUTES.toSeconds(15) // 15m -> 900 sec
            this.j = ctx.getString(R.string.optimizely_prod_key)
        }

        manager.a(ctx).b(ctx, null, object : g {
            override fun onStart(optimizely: b) {
                OptimizelyKit.setOptimizelyClient(optimizely) // init optimizely with mParticle

                this@OptimizelyHelper.optimizely = optimizely
                onReady?.invoke()
            }
        })
    }

    suspend fun getActiveExperiments(): List<Pair<Experiment, Variation>> {
        val result: MutableList<Pair<Experiment, Variation>> = ArrayList()
        val userId = mParticleHelper.getCurrentUserId().toString()
        val config: ProjectConfig = this.optimizely.e() ?: return result
        val allExperiments = config.experiments?: return result
        val experiments = allExperiments.filter { it.isActive }
        for (experiment in experiments) {
            val variationKey = experiment.key
            val variation = optimizely.let { client ->
                val attributes = getAttributes()
                if (client.g()) {
                    client.b.activate(variationKey, userId, client.a(attributes))
                } else {
                    client.a.warn(
                        "Optimizely is not initialized, could not activate experiment {} for user {} with attributes",
                        variationKey,
                        userId
                    )
                    null
                }
            }
            variation?.also {
                result.add(experiment to it)
            }
        }
        return result
    }

    suspend fun isChatAvailable( mPid: String): Boolean {
        return optimizely.f("chatConfigurationAndroid", mPid, getAttributes())
    }

    suspend fun isYouAvailable(mPid: String): Boolean {
        return optimizely.f("android_you_tab", mPid, getAttributes())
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

    suspend fun getFreemiumFeature(mPid: String): FreemiumOptions? {
        val doWaterfall =
            optimizely.f("freemiumOfferingAndroid", mPid, getAttributes())
        if (!doWaterfall) {
            return null
        }
        val directPurchaseEnabled =
            optimizely.b("freemiumOfferingAndroid", "directPurchaseEnabled", mPid, getAttributes())
                ?: false
        val ctaBanner =
            optimizely.b("freemiumOfferingAndroid", "cta_banner", mPid, getAttributes())
                ?: false
        val youLimit =
            optimizely.c("freemiumOfferingAndroid", "you_limit", mPid, getAttributes())
                ?: 1
        val compatibilityLimit =
            optimizely.c("freemiumOfferingAndroid", "compatibility_limit", mPid, getAttributes())
                ?: 1
        val horoscopeLimit =
            optimizely.c("freemiumOfferingAndroid", "horoscope_limit", mPid, getAttributes())
                ?: 1

        val paywallIndex =
            optimizely.c("freemiumOfferingAndroid", "horoscope_limit", mPid, getAttributes())
        val paywall = FreemiumPaywallType.values().get(paywallIndex ?: 0)

        var popupTimeoutSec =
            optimizely.let { client ->
                val attributes = getAttributes()
                if (client.g()) {
                    client.b.getFeatureVariableDouble(
                        "freemiumOfferingAndroid",
                        "popup_timeout",
                        mPid,
                        attributes
                    )
                } else {
                    client.a.warn(
                        "Optimizely is not initialized, could not get feature {} variable {} double for user {} with attributes",
                        "freemiumOfferingAndroid",
                        "popup_timeout",
                        mPid
                    )
                    null
                }
            }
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

    suspend fun getAppRatingFeature(mPid: String): AppRatingFeature? {
        if (!optimizely.f("android_rating", mPid, getAttributes())) return null
        val delaySec: Int =
            optimizely.c("freemiumOfferingAndroid", "show_delay_sec", mPid, getAttributes()) ?: 30
        return AppRatingFeature(delaySec)
    }

    suspend fun getOnBoardingFeature(uid: Long): String {
        val mPid = uid.toString()
        if (!optimizely.f("android_onboarding", mPid, getAttributes())) return ""
        return optimizely.let { client ->
            val attributes = getAttributes()
            if (client.g()) {
                client.b.getFeatureVariableJSON("android_onboarding", "onboardingOrder", uid.toString(), attributes)
            } else {
                client.a.warn(
                    "Optimizely is not initialized, could not get feature {} variable {} JSON for user {} with attributes.",
                    "android_onboarding",
                    "onboardingOrder",
                    uid.toString()
                )
                null
            }
        }.toString()
    }

    suspend fun getAttributes(): HashMap<String, String> {
        val isPremium = hasAnyActiveSubscriptionUseCase.execute(Unit).dataOrNull() == true

        val attributes = mutableMapOf<String, String>()
        mParticleHelper.getCurrentUser()?.userAttributes?.forEach {
            val key = it.key.replace("$", "")
            attributes[key] = if (it.value is String) it.value as String else ""
        }

        val language = resourcesProvider.locale.toLanguageTag()
            .lowercase().replace("-", "_")
        val contry = resourcesProvider.locale.country.lowercase()
        return hashMapOf(
            "platform" to "android",
            "osVersion" to android.os.Build.VERSION.RELEASE,
            "language" to language,
            "deviceCountry" to contry,
            "appVersion" to resourcesProvider.getAppVersion(),
            "appVersion" to resourcesProvider.getAppVersion(),
            "userPremium" to "$isPremium",
        ).apply { putAll(attributes) } as HashMap<String, String>
    }

    suspend fun getChatFeature(mPid: String): ChatFeature? {
        if (!optimizely.f("chatConfigurationAndroid", mPid, getAttributes())) return null
        val chatSurveyCompleted = optimizely.d(
            "chatConfigurationAndroid",
            "chatSurveyCompletedFreemium",
            mPid,
            getAttributes()
        ) ?: ""
        val onBoardingSurvey = optimizely.d(
            "chatConfigurationAndroid",
            "chatGuidanceOnboardingMessages",
            mPid,
            getAttributes()
        ) ?: ""
        val premiumUserOnBoarding = optimizely.d(
            "chatConfigurationAndroid",
            "chatSurveyCompletedPremium",
            mPid,
            getAttributes()
        ) ?: ""
        val freemiumToPremiumOnBoarding = optimizely.d(
            "chatConfigurationAndroid",
            "chatFreemium2Premium",
            mPid,
            getAttributes()
        ) ?: ""
        return ChatFeature(
            chatSurveyCompleted = chatSurveyCompleted,
            onBoardingSurvey = onBoardingSurvey,
            premiumUserOnBoarding = premiumUserOnBoarding,
            freemiumToPremiumOnBoarding = freemiumToPremiumOnBoarding
        )
    }
}
