// Stand-in for the Auth0 Android SDK's hosted login: there is no browser or Auth0 server here. It
// opens the authorize and logout URLs in an ACTION_VIEW intent; only resume(), the browser's
// redirect back, ends a login.
package com.auth0.android.provider

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.auth0.android.Auth0
import com.auth0.android.Auth0Exception
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.result.Credentials

object WebAuthProvider {
    private var waiting: Pair<String, AuthCallback>? = null

    fun login(auth0: Auth0) = Builder(auth0, "authorize", "redirect_uri")

    fun logout(auth0: Auth0) = Builder(auth0, "v2/logout", "returnTo")

    fun resume(intent: Intent): Boolean {
        // Any intent whose URI starts with the saved return URI ends the login; the SDK also
        // checks a state parameter, which this stub does not.
        val (redirectUri, callback) = waiting ?: return false
        val uri = intent.data ?: return false
        if (!uri.toString().startsWith(redirectUri)) return false
        waiting = null
        val error = uri.getQueryParameter("error")
        if (error != null)
            callback.onFailure(AuthenticationException(error, uri.getQueryParameter("error_description")))
        else
            callback.onSuccess(Credentials(uri.getQueryParameter("access_token")))
        return true
    }

    class Builder(private val auth0: Auth0, private val path: String, private val returnKey: String) {
        private val query = mutableMapOf<String, String>()

        fun withScheme(scheme: String) = withRedirectUri("$scheme://${auth0.domain}")

        fun withRedirectUri(redirectUri: String) = apply { query[returnKey] = redirectUri }

        fun withAudience(audience: String) = apply { query["audience"] = audience }

        fun withParameters(parameters: Map<String, String>) = apply { query += parameters }

        fun start(activity: Activity, callback: AuthCallback) {
            if (open(activity))
                waiting = query.getValue(returnKey) to callback
            else
                callback.onFailure(AlertDialog.Builder(activity).setMessage("No browser to sign in with").create())
        }

        fun start(context: Context, callback: VoidCallback) {
            if (open(context))
                callback.onSuccess(null)
            else
                callback.onFailure(Auth0Exception("No browser to sign out with"))
        }

        private fun open(context: Context) = try {
            val url = Uri.parse("https://${auth0.domain}/$path").buildUpon()
                .appendQueryParameter("client_id", auth0.clientId)
            query.forEach { (key, value) -> url.appendQueryParameter(key, value) }
            context.startActivity(Intent(Intent.ACTION_VIEW, url.build()))
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
