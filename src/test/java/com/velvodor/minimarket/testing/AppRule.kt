package com.velvodor.minimarket.testing

import androidx.test.core.app.ApplicationProvider
import backend.ShopBackend
import com.google.android.gms.auth.api.signin.SignInHubActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.velvodor.minimarket.data.auth.AuthManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import java.net.HttpURLConnection
import java.net.URL

/**
 * Points the app at the backend stand-in (one per Robolectric sandbox), resets its data and sets
 * the session before the activity starts. Use it with order = 0, before the compose rule.
 */
class AppRule(private val loggedIn: Boolean = false) : TestRule {
    val backend: ShopBackend get() = shared

    override fun apply(base: Statement, description: Description): Statement = object : Statement() {
        override fun evaluate() {
            System.setProperty("minimarket.server", shared.origin)
            shared.reset()
            SignInHubActivity.deviceAccount = EMAIL to "Pembeli Lokal"
            // Robolectric does not start the manifest's content providers as Android does at process start.
            Robolectric.setupContentProvider(FirebaseMessaging.InitProvider::class.java)
            AuthManager.init(ApplicationProvider.getApplicationContext())
            runBlocking { withTimeout(10_000) { AuthManager.isReady.first { it } } }
            if (loggedIn) logIn() else AuthManager.logout()
            base.evaluate()
        }
    }

    /** Saves the test member's session, as a login before the app starts would. */
    fun logIn() {
        val token = shared.tokenFor(EMAIL)
        val member = memberOf(token)
        AuthManager.login(token, member.getLong("id_ang"), member.getString("nm_ang"), EMAIL)
    }

    private fun memberOf(token: String): JSONObject {
        val conn = URL("${shared.origin}/api/v1/member").openConnection() as HttpURLConnection
        conn.setRequestProperty("Authorization", "Bearer $token")
        conn.setRequestProperty("Accept", "application/json")
        return conn.inputStream.use { JSONObject(it.reader().readText()) }.getJSONObject("anggota")
    }

    companion object {
        const val EMAIL = "pembeli@minimarket.test"
        private val shared: ShopBackend by lazy { ShopBackend.start() }
    }
}
