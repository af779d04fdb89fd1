// Stand-in for the Auth0 Android SDK (a sign-in service, an AAR that Maven can't use): the account
// and the base of its errors.
package com.auth0.android

class Auth0(val clientId: String, val domain: String) {
    var isOIDCConformant = false
}

open class Auth0Exception(message: String) : Exception(message)
