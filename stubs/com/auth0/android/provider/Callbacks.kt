// Stand-in for the Auth0 Android SDK: the callbacks of a web login and a web logout.
package com.auth0.android.provider

import android.app.Dialog
import com.auth0.android.Auth0Exception
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.result.Credentials

interface AuthCallback {
    fun onFailure(dialog: Dialog)
    fun onFailure(exception: AuthenticationException)
    fun onSuccess(credentials: Credentials)
}

interface VoidCallback {
    fun onSuccess(payload: Void?)
    fun onFailure(error: Auth0Exception)
}
