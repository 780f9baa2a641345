/*
 * Runs the app's start screen, Google login and push-token registration through Compose under
 * Robolectric, against the backend and session that AppRule prepares. The tests wait for the
 * MiniMarket text and click tabs. They answer the account chooser with signInWithGoogle, then
 * check the UI, AuthManager, the auth DataStore or the backend's stored FCM token.
 */
package com.velvodor.minimarket.shell

import android.Manifest
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.gms.auth.api.signin.SignInHubActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.velvodor.minimarket.MainActivity
import com.velvodor.minimarket.data.auth.AuthManager
import com.velvodor.minimarket.data.auth.authDataStore
import com.velvodor.minimarket.testing.AppRule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
class ShellTest {
    /**
     * Order 0 lets AppRule reset the backend and session before the compose rule launches
     * MainActivity.
     */
    @get:Rule(order = 0) val app = AppRule(loggedIn = false)
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Waits up to 30 seconds for any node showing the text, since startup and login finish
     * asynchronously.
     */
    private fun waitFor(text: String) = compose.waitUntilAtLeastOneExists(hasText(text), 30_000)

    @Test
    fun startShowsHomeWithBothBarsAndAsksForNotifications() {
        waitFor("MiniMarket")
        compose.onNodeWithText("หน้าหลัก").assertExists()
        compose.onNodeWithText("บัญชี").assertExists()
        compose.onNodeWithContentDescription("Keranjang").assertExists()
        compose.onNodeWithContentDescription("Kembali").assertDoesNotExist()
        val asked = shadowOf(compose.activity).lastRequestedPermission.requestedPermissions
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in asked)
    }

    @Test
    fun loginFromGuardedTabLandsBackLoggedInAndSurvivesRestart() {
        waitFor("MiniMarket")
        compose.onNodeWithText("บัญชี").performClick()
        compose.signInWithGoogle(compose.activity)
        // Idling the main looper on each poll runs the work the sign-in posts there, until
        // AuthManager reports a session.
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); AuthManager.isAuthenticated() }
        waitFor("หน้าหลัก")
        // The name is the device account that AppRule gives SignInHubActivity.
        assertEquals("Pembeli Lokal", AuthManager.userName)

        compose.onNodeWithText("บัญชี").performClick()
        waitFor("Akun Saya")
        val tokenKey = stringPreferencesKey("token")
        // The token is saved asynchronously, so this waits for the first DataStore value that
        // holds it.
        val saved = runBlocking { withTimeout(30_000) { compose.activity.authDataStore.data.first { it[tokenKey] != null } } }
        assertEquals(AuthManager.token, saved[tokenKey])
        // Recreating the activity must bring back the logged-in screen without the Google button.
        compose.activityRule.scenario.recreate()
        waitFor("Akun Saya")
        compose.onNodeWithText("Masuk dengan Google").assertDoesNotExist()
    }

    @Test
    fun refusedOrCancelledLoginShowsWhyAndStaysOnLogin() {
        // This runs after AppRule has set the default account, so it replaces that account; its
        // login is expected to fail with the inactive-account message from Shop.loginGoogle.
        SignInHubActivity.deviceAccount = "nonaktif@minimarket.test" to "Akun Nonaktif"
        waitFor("MiniMarket")
        compose.onNodeWithText("ตะกร้า").performClick()
        compose.signInWithGoogle(compose.activity)
        waitFor("Akun Anda dinonaktifkan. Silakan hubungi admin toko.")
        // This attempt is answered with RESULT_CANCELED and no data.
        compose.signInWithGoogle(compose.activity, cancel = true)
        waitFor("Login Google dibatalkan atau gagal.")
        assertFalse(AuthManager.isAuthenticated())

        // Back must return to where หน้าหลัก shows, with the login button gone.
        compose.onNodeWithContentDescription("Kembali").performClick()
        waitFor("หน้าหลัก")
        compose.onNodeWithText("Masuk dengan Google").assertDoesNotExist()
    }

    @Test
    fun pushTokenReachesTheBackendAfterLogin() {
        waitFor("MiniMarket")
        compose.onNodeWithText("รายการ").performClick()
        compose.signInWithGoogle(compose.activity)
        val token = FirebaseMessaging.getInstance().token.result
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idle() // the Task listener runs on the main looper
            app.backend.fcmTokenOf(AppRule.EMAIL) == token
        }
    }
}
