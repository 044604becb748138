// Stand-in for the mParticle SDK (com.mparticle), analytics: the served com.mparticle:android-core can't run
// here, as its start and login wait on mParticle's identity server for the user id (MPID). A small working
// replacement: the MPID comes from the request (an e-mail always gets the same MPID; an anonymous device
// keeps one random MPID), the user and its attributes are kept in SharedPreferences, the attributes also go to
// the backend stand-in (hint.backend.HintBackendStub, by MPID) as to mParticle's servers, and the events that
// would be uploaded are kept in memory (loggedEvents / loggedScreens). Holds only the members the app calls.
package com.mparticle

import android.content.Context
import com.mparticle.identity.BaseIdentityTask
import com.mparticle.identity.IdentityApi
import com.mparticle.identity.IdentityApiRequest
import java.util.concurrent.CopyOnWriteArrayList

class MParticle private constructor(context: Context) {
    enum class EventType { Unknown, Navigation, Location, Search, Transaction, UserContent, UserPreference, Social, Other, Media }
    enum class Environment { AutoDetect, Development, Production }
    enum class IdentityType { CustomerId, Email }

    private val identity = IdentityApi(context.applicationContext)
    val loggedEvents: MutableList<MPEvent> = CopyOnWriteArrayList()
    val loggedScreens: MutableList<MPEvent> = CopyOnWriteArrayList()

    fun Identity() = identity

    fun logEvent(event: MPEvent) {
        loggedEvents += event
    }

    fun logScreen(event: MPEvent) {
        loggedScreens += event
    }

    companion object {
        @Volatile
        private var instance: MParticle? = null

        @JvmStatic
        fun getInstance(): MParticle? = instance

        /** Starts the SDK and identifies the user: with the options' request, else as the last user. */
        @JvmStatic
        fun start(options: MParticleOptions) {
            val mParticle = MParticle(options.context)
            instance = mParticle
            mParticle.identity.identify(options.identifyRequest, options.identifyTask)
        }
    }
}

class MParticleOptions private constructor(
    internal val context: Context,
    internal val identifyRequest: IdentityApiRequest?,
    internal val identifyTask: BaseIdentityTask?,
) {
    class Builder internal constructor(private val context: Context) {
        private var request: IdentityApiRequest? = null
        private var task: BaseIdentityTask? = null

        fun uploadInterval(seconds: Int) = this
        fun credentials(apiKey: String, apiSecret: String) = this
        fun environment(environment: MParticle.Environment) = this
        fun identify(request: IdentityApiRequest) = apply { this.request = request }
        fun identifyTask(task: BaseIdentityTask) = apply { this.task = task }
        fun build() = MParticleOptions(context, request, task)
    }

    companion object {
        @JvmStatic
        fun builder(context: Context) = Builder(context)
    }
}

class MPEvent private constructor(
    val eventName: String,
    val eventType: MParticle.EventType,
    val customAttributes: Map<String, *>?,
) {
    class Builder(private val eventName: String) {
        private var type = MParticle.EventType.Other
        private var attributes: Map<String, *>? = null

        fun eventType(type: MParticle.EventType) = apply { this.type = type }
        fun customAttributes(attributes: Map<String, *>?) = apply { this.attributes = attributes }
        fun build() = MPEvent(eventName, type, attributes)
    }
}
