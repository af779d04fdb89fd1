// Stand-in for the Auth0 Android SDK: a sign-in that the server refused, with its error code.
package com.auth0.android.authentication

import com.auth0.android.Auth0Exception

class AuthenticationException(val code: String, description: String?) : Auth0Exception(description ?: code)
