// Stand-in for the Auth0 Android SDK: what a good sign-in gives back.
package com.auth0.android.result

class Credentials(val accessToken: String?)
