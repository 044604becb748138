// Stand-in for the mParticle SDK's identity API (com.mparticle.identity), see ../MParticle.kt: the MPID is
// computed from the request (an e-mail always gets the same one, on any install), and the current user and
// its attributes (kept as strings, as mParticle keeps them) live in SharedPreferences. Each attribute set is
// also handed to mParticle's servers, here the backend stand-in's HintBackendStub.userAttributes (by MPID, as
// GET v1/user/{mpid} serves them); as in the SDK, a login does not carry the anonymous user's attributes over.
// The in-process identity never fails.
package com.mparticle.identity

import android.content.Context
import com.mparticle.MParticle
import hint.backend.HintBackendStub
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

class IdentityApiRequest private constructor(val email: String?) {
    class Builder internal constructor() {
        private var email: String? = null

        fun email(email: String?) = apply { this.email = email }
        fun build() = IdentityApiRequest(email)
    }

    companion object {
        @JvmStatic
        fun withEmptyUser() = Builder()
    }
}

class IdentityApiResult(val user: MParticleUser)

class IdentityHttpResponse

fun interface TaskSuccessListener {
    fun onSuccess(result: IdentityApiResult)
}

fun interface TaskFailureListener {
    fun onFailure(result: IdentityHttpResponse?)
}

open class BaseIdentityTask {
    private var result: IdentityApiResult? = null
    private val successListeners = mutableListOf<TaskSuccessListener>()

    fun addSuccessListener(listener: TaskSuccessListener): BaseIdentityTask {
        result?.let(listener::onSuccess) ?: successListeners.add(listener)
        return this
    }

    fun addFailureListener(listener: TaskFailureListener): BaseIdentityTask = this

    internal fun succeed(result: IdentityApiResult) {
        this.result = result
        successListeners.forEach { it.onSuccess(result) }
    }
}

class MParticleUser internal constructor(context: Context, val id: Long, email: String?) {
    private val attributes = context.getSharedPreferences("mparticle_user_$id", Context.MODE_PRIVATE)

    val userIdentities: Map<MParticle.IdentityType, String> =
        email?.let { mapOf(MParticle.IdentityType.Email to it) } ?: emptyMap()

    val userAttributes: Map<String, Any> get() = attributes.all.mapValues { it.value.toString() }

    fun setUserAttribute(key: String, value: Any): Boolean {
        attributes.edit().putString(key, value.toString()).apply()
        HintBackendStub.userAttributes.getOrPut(id) { ConcurrentHashMap() }[key] = value.toString()
        return true
    }
}

class IdentityApi internal constructor(private val context: Context) {
    private val prefs = context.getSharedPreferences("mparticle_identity", Context.MODE_PRIVATE)

    var currentUser: MParticleUser? = prefs.getLong("mpid", 0L).takeIf { it != 0L }?.let { user(it) }
        private set

    fun login(request: IdentityApiRequest): BaseIdentityTask = BaseIdentityTask().also { identify(request, it) }

    internal fun identify(request: IdentityApiRequest?, task: BaseIdentityTask?) {
        val user = if (request == null) currentUser ?: switchTo(null) else switchTo(request.email)
        task?.succeed(IdentityApiResult(user))
    }

    private fun switchTo(email: String?): MParticleUser {
        val mpid = if (email != null) UUID.nameUUIDFromBytes(email.lowercase().toByteArray()).mostSignificantBits and Long.MAX_VALUE
        else prefs.getLong("anonymous_mpid", 0L).takeIf { it != 0L }
            ?: (Random.nextLong(1, Long.MAX_VALUE).also { prefs.edit().putLong("anonymous_mpid", it).apply() })
        val editor = prefs.edit().putLong("mpid", mpid)
        if (email != null) editor.putString("email_$mpid", email)
        editor.apply()
        return user(mpid).also { currentUser = it }
    }

    private fun user(mpid: Long) = MParticleUser(context, mpid, prefs.getString("email_$mpid", null))
}
