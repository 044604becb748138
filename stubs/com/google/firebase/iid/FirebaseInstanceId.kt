// Stand-in for Firebase Instance ID (com.google.firebase.iid): the served Firebase SDK doesn't run here, as
// it needs the google-services config (FirebaseApp) and Google's servers for the push token. A plain
// stand-in: this installation gets one random id and token, handed over as a completed Play Task.
package com.google.firebase.iid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class InstanceIdResult(val id: String, val token: String)

class FirebaseInstanceId private constructor() {
    private val result = UUID.randomUUID().toString().let { InstanceIdResult(it, "$it:${UUID.randomUUID()}") }

    val instanceId: Task<InstanceIdResult> get() = Tasks.forResult(result)

    companion object {
        private val shared by lazy { FirebaseInstanceId() }

        @JvmStatic
        fun getInstance() = shared
    }
}
