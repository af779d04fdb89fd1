/*
 * Activity that signs the user in through the Auth0 universal login page and passes the resulting
 * access token on to MinistryIdToSccrmApi. On creation it configures the ministry-id environment
 * and Retrofit domain from stored SccrmSettings and then builds the Auth0 client from that
 * environment's credentials, so initAuth0 must run before launchUniversalLogin. A successful login
 * saves the token and replaces this screen with the next step, while an authentication exception
 * sends the user back to SignInActivity. logoutCurrentUser clears the locally saved token and link
 * flag before ending the Auth0 browser session.
 */
package com.norrevex.genesisapp.sccrm.signin

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.auth0.android.Auth0
import com.auth0.android.Auth0Exception
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.provider.AuthCallback
import com.auth0.android.provider.VoidCallback
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.shared.NonTemplateBaseActivity
import mb.android.kits.ministryid.MinistryIdApi
import mb.android.kits.ministryid.environment.CurrentEnvironment
import mb.android.kits.ministryid.environment.Environments
import mb.android.kits.ministryid.network.HttpUtility
import mb.android.kits.ministryid.network.MinistryIdToken
import mb.android.kits.sccrm.session.entities.SccrmSettings

class WebMinistryId : NonTemplateBaseActivity() {
    private lateinit var auth0: Auth0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initAuth0()
        launchUniversalLogin()
    }

    private fun initAuth0() {
        val sccrmSettings = SccrmSettings.load(this)
        // A null domain becomes "" and is passed unchanged to both HttpUtility and the Retrofit
        // setup.
        HttpUtility.saveSCCRMFullDomain(sccrmSettings.domain ?: "")
        MinistryIdApi.initRetrofitDomain(sccrmSettings.domain ?: "")
        // The dev flag decides which credential set auth0EnvironmentCreds returns below.
        if (sccrmSettings.isDevDomain)
            CurrentEnvironment.setEnvironment(Environments.SccrmDev)
        else
            CurrentEnvironment.setEnvironment(Environments.SccrmProd)

        auth0 = Auth0(
            CurrentEnvironment.auth0EnvironmentCreds().clientId,
            CurrentEnvironment.auth0EnvironmentCreds().domain
        ).apply {
            isOIDCConformant = true
        }
    }

    private fun launchUniversalLogin() {
        // The redirect URI joins the custom scheme, "://", the Auth0 domain and the callback path
        // from the string template filled with the same scheme, so the browser result comes back
        // to the app under that scheme.
        WebAuthProvider.login(auth0)
            .withScheme("com.norrevex.ministryone8c9e4067fcef4bf48d30403cb34e521c")
            .withRedirectUri(
                "com.norrevex.ministryone8c9e4067fcef4bf48d30403cb34e521c://${CurrentEnvironment.auth0EnvironmentCreds().domain}${getString(
                    R.string.com_auth0_callback_template,
                    "com.norrevex.ministryone8c9e4067fcef4bf48d30403cb34e521c"
                )}"
            )
            .withAudience(String.format("https://%s/userinfo", CurrentEnvironment.auth0EnvironmentCreds().audience))
            .withParameters(mapOf("prompt" to "login"))
            .start(this, object : AuthCallback {
                override fun onFailure(dialog: Dialog) {
                    // A dialog-type failure is shown on the UI thread and leaves this activity
                    // open.
                    runOnUiThread { dialog.show() }
                }

                override fun onFailure(exception: AuthenticationException) {
                    goBackOneScreen()
                }

                override fun onSuccess(credentials: Credentials) {
                    this@WebMinistryId.runOnUiThread {
                        Log.d("WebMinistryId", "Success!")
                        // A null access token is saved as "", but the intent extra below carries
                        // the raw nullable value.
                        MinistryIdToken.saveMinistryIdToken(credentials.accessToken ?: "")
                        val resultIntent = Intent(this@WebMinistryId, MinistryIdToSccrmApi::class.java)
                        resultIntent.putExtra("INTENT_SUCCESSFUL_WEB_MINISTRY_ID", credentials.accessToken)
                        startActivity(resultIntent)
                        // Zero transition animations make the handoff to the next activity appear
                        // instantaneous.
                        overridePendingTransition(0, 0)
                        // Finishing removes the login screen, so Back from the next step does not
                        // return here.
                        finish()
                    }
                }
            })
    }


    fun logoutCurrentUser() {
        // Local token and link state are cleared before the Auth0 call, whatever its outcome.
        MinistryIdToken.saveMinistryIdToken("")
        MinistryIdToken.saveUserLinked(false)

        WebAuthProvider.logout(auth0)
            .withScheme("com.norrevex.ministryone8c9e4067fcef4bf48d30403cb34e521c")
            .start(this, object : VoidCallback {
                override fun onSuccess(payload: Void?) {
                    this@WebMinistryId.runOnUiThread {
                    }
                }
                override fun onFailure(error: Auth0Exception) {
                    this@WebMinistryId.runOnUiThread {
                    }
                }
            })
    }

    companion object {
        const val INTENT_LOGOUT_COMPLETED = "INTENT_LOGOUT_COMPLETED"
    }

    private fun goBackOneScreen() {
        // Opens a new SignInActivity and finishes this one instead of relying on the back stack.
        val intent = Intent(this@WebMinistryId, SignInActivity::class.java)
        startActivity(intent)
        finish()
    }
}
