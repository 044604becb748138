// Stand-in for the Optimizely Android SDK (com.optimizely.ab.android.sdk): the served android-sdk can't run
// here (it downloads the datafile from Optimizely's CDN and schedules WorkManager jobs). This small
// replacement hands on to the served decision core (com.optimizely.ab:core-api): OptimizelyManager builds
// it from the datafile the CDN would serve for the SDK key, which ships with the app
// (src/main/assets/optimizely_datafile.json); the events the core would send to Optimizely are dropped.
// Holds only the members the app calls.
package com.optimizely.ab.android.sdk

import android.content.Context
import com.optimizely.ab.Optimizely
import com.optimizely.ab.config.ProjectConfig
import com.optimizely.ab.config.Variation
import com.optimizely.ab.event.EventHandler
import com.optimizely.ab.optimizelyjson.OptimizelyJSON
import java.util.concurrent.TimeUnit

interface OptimizelyStartListener {
    fun onStart(optimizely: OptimizelyClient)
}

class OptimizelyClient internal constructor(private val optimizely: Optimizely?) {
    val projectConfig: ProjectConfig? get() = optimizely?.projectConfig

    fun activate(experimentKey: String, userId: String, attributes: Map<String, *>): Variation? =
        optimizely?.activate(experimentKey, userId, attributes)

    fun isFeatureEnabled(featureKey: String, userId: String, attributes: Map<String, *>): Boolean =
        optimizely?.isFeatureEnabled(featureKey, userId, attributes) == true

    fun getFeatureVariableBoolean(featureKey: String, variableKey: String, userId: String, attributes: Map<String, *>): Boolean? =
        optimizely?.getFeatureVariableBoolean(featureKey, variableKey, userId, attributes)

    fun getFeatureVariableInteger(featureKey: String, variableKey: String, userId: String, attributes: Map<String, *>): Int? =
        optimizely?.getFeatureVariableInteger(featureKey, variableKey, userId, attributes)

    fun getFeatureVariableDouble(featureKey: String, variableKey: String, userId: String, attributes: Map<String, *>): Double? =
        optimizely?.getFeatureVariableDouble(featureKey, variableKey, userId, attributes)

    fun getFeatureVariableString(featureKey: String, variableKey: String, userId: String, attributes: Map<String, *>): String? =
        optimizely?.getFeatureVariableString(featureKey, variableKey, userId, attributes)

    fun getFeatureVariableJSON(featureKey: String, variableKey: String, userId: String, attributes: Map<String, *>): OptimizelyJSON? =
        optimizely?.getFeatureVariableJSON(featureKey, variableKey, userId, attributes)
}

class OptimizelyManager private constructor(val sdkKey: String?) {
    class Builder internal constructor() {
        private var sdkKey: String? = null

        fun withEventDispatchInterval(interval: Long, unit: TimeUnit) = this
        fun withDatafileDownloadInterval(interval: Long, unit: TimeUnit) = this
        fun withSDKKey(sdkKey: String) = apply { this.sdkKey = sdkKey }
        fun build(context: Context) = OptimizelyManager(sdkKey)
    }

    /** Builds the client from the datafile ([datafileRes] if given, else the app's shipped one) and starts it. */
    fun initialize(context: Context, datafileRes: Int?, listener: OptimizelyStartListener) {
        val datafile = runCatching {
            (datafileRes?.let { context.resources.openRawResource(it) } ?: context.assets.open(DATAFILE))
                .bufferedReader().use { it.readText() }
        }.getOrNull()
        val optimizely = datafile?.let {
            Optimizely.builder().withDatafile(it).withEventHandler(EventHandler { }).build()
        }
        listener.onStart(OptimizelyClient(optimizely?.takeIf { it.isValid }))
    }

    companion object {
        private const val DATAFILE = "optimizely_datafile.json"

        @JvmStatic
        fun builder() = Builder()
    }
}
