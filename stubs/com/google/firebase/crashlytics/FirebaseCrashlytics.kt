// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics): the served SDK doesn't run here, as
// it needs the google-services config (FirebaseApp) and Google's servers. A plain stand-in: the log lines
// that would go with a crash report go to logcat, tagged with the user id.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    private var userId: String? = null

    fun log(message: String) {
        Log.i("Crashlytics", "[user $userId] $message")
    }

    fun setUserId(id: String) {
        userId = id
    }

    companion object {
        private val shared by lazy { FirebaseCrashlytics() }

        @JvmStatic
        fun getInstance() = shared
    }
}
