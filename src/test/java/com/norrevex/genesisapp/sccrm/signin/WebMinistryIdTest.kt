/*
 * Robolectric tests of WebMinistryId against the Auth0 stub: launching it opens the login URL, a
 * redirect fed to WebAuthProvider.resume stands for the browser's return, and each test then reads
 * the next intent the app started. The tests cover the dev and prod accounts, an error redirect,
 * the dialog shown when no app can open the page, and logout.
 */
package com.norrevex.genesisapp.sccrm.signin

import android.content.Intent
import android.net.Uri
import com.auth0.android.provider.WebAuthProvider
import mb.android.kits.ministryid.network.MinistryIdToken
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WebMinistryIdTest {
    private val app = RuntimeEnvironment.getApplication()
    private val scheme = "com.norrevex.ministryone8c9e4067fcef4bf48d30403cb34e521c"

    private fun launch() = Robolectric.buildActivity(WebMinistryId::class.java).setup().get()

    /**
     * Pops the next intent the app started, so each call returns a later one.
     */
    private fun started() = shadowOf(app).nextStartedActivity

    private fun redirect(uri: String) = WebAuthProvider.resume(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))

    @Test
    fun signInOnDevHandsTheTokenOn() {
        // The prod test saves no settings, so the default of false gives the prod account there.
        app.getSharedPreferences("sccrm_settings", 0).edit().putBoolean("isDevDomain", true).commit()
        val activity = launch()
        val url = started().data!!
        val redirectUri = "$scheme://dev.auth.example/android/$scheme/callback"
        assertEquals("dev-client", url.getQueryParameter("client_id"))
        assertEquals(redirectUri, url.getQueryParameter("redirect_uri"))
        assertTrue(redirect("$redirectUri?access_token=tok"))
        assertEquals("tok", MinistryIdToken.token)
        val next = started()
        assertEquals(MinistryIdToSccrmApi::class.java.name, next.component!!.className)
        assertEquals("tok", next.getStringExtra("INTENT_SUCCESSFUL_WEB_MINISTRY_ID"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun signInErrorOnProdGoesBackToSignIn() {
        val activity = launch()
        assertEquals("prod-client", started().data!!.getQueryParameter("client_id"))
        assertTrue(redirect("$scheme://auth.example/android/$scheme/callback?error=access_denied"))
        assertEquals(SignInActivity::class.java.name, started().component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun signInShowsTheDialogWhenNoAppOpensTheLoginPage() {
        // Makes startActivity throw when no activity resolves the intent, so the stub's browser
        // launch fails and it hands back a dialog.
        shadowOf(app).checkActivities(true)
        launch()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun logoutClearsTokenAndLinkAndOpensLogout() {
        val activity = launch()
        // Discards the login page intent, so the next started() returns the logout one.
        started()
        MinistryIdToken.saveMinistryIdToken("tok")
        MinistryIdToken.saveUserLinked(true)
        activity.logoutCurrentUser()
        assertEquals("", MinistryIdToken.token)
        assertFalse(MinistryIdToken.userLinked)
        assertEquals("$scheme://auth.example", started().data!!.getQueryParameter("returnTo"))
    }
}
