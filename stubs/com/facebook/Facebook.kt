// Stand-in for the Facebook SDK's login (com.facebook, com.facebook.login), a sign-in service: not rebuilt.
// A plain stand-in that lets the app's code run: there is no Facebook here, so no profile is signed in and
// a login reports an error to its callback. Holds only the members the app calls.
package com.facebook

import android.content.Intent

class FacebookException(message: String) : RuntimeException(message)

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)
    fun onCancel()
    fun onError(error: FacebookException)
}

class Profile(val id: String, val firstName: String?, val lastName: String?) {
    companion object {
        @JvmStatic
        fun getCurrentProfile(): Profile? = null
    }
}

abstract class ProfileTracker {
    protected abstract fun onCurrentProfileChanged(oldProfile: Profile?, currentProfile: Profile?)
}

interface CallbackManager {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    object Factory {
        @JvmStatic
        fun create(): CallbackManager = object : CallbackManager {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = false
        }
    }
}
