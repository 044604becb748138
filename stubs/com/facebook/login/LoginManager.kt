// Stand-in for the Facebook SDK's login (com.facebook.login), a sign-in service: not rebuilt (see
// ../Facebook.kt). A login tells the registered callback that Facebook is not available.
package com.facebook.login

import androidx.fragment.app.Fragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException

class LoginResult

class LoginManager private constructor() {
    private var callback: FacebookCallback<LoginResult>? = null

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        this.callback = callback
    }

    fun logIn(fragment: Fragment, permissions: Collection<String>) {
        callback?.onError(FacebookException("Facebook login is not available on this device"))
    }

    companion object {
        private val shared by lazy { LoginManager() }

        @JvmStatic
        fun getInstance() = shared
    }
}
