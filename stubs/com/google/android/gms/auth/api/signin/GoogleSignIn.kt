// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin), a sign-in service: not rebuilt.
// A plain stand-in that lets the app's code run: the client's sign-in intent names Google's sign-in
// screen, which no app here answers; signing out completes at once. Holds only the members the app calls.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GoogleSignInOptions private constructor(val requestsEmail: Boolean) {
    class Builder(options: GoogleSignInOptions) {
        private var email = options.requestsEmail

        fun requestEmail() = apply { email = true }
        fun build() = GoogleSignInOptions(email)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(false)
    }
}

class GoogleSignInAccount(val email: String?)

class GoogleSignInClient internal constructor(val options: GoogleSignInOptions) {
    val signInIntent: Intent get() = Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")

    fun signOut(): Task<Void> = Tasks.forResult(null)
}

object GoogleSignIn {
    /**
     * This stub ignores the activity; the real client is built on it.
     */
    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions) = GoogleSignInClient(options)

    // No Google sign-in screen answers here, so no result holds an account
    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> =
        Tasks.forException(IllegalStateException("Google sign-in is not available on this device"))
}
