/*
 * Checks that an intent carrying an order_id and the type order_update opens that order in
 * MainActivity. This is tested both when the member signs in after launch and when a session
 * already exists. AppRule starts logged out, and the empty compose rule leaves launching to
 * ActivityScenario so the custom intent can be passed. Order ids come from the backend's order
 * list, fetched over HTTP with the member's token.
 */
package com.velvodor.minimarket.shell

import android.content.Intent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.test.platform.app.InstrumentationRegistry
import com.velvodor.minimarket.MainActivity
import com.velvodor.minimarket.testing.AppRule
import org.json.JSONObject
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL

@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h1600dp")
class NotificationIntentTest {
    @get:Rule(order = 0) val app = AppRule(loggedIn = false)
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private fun orderIntent(id: Long) = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        .putExtra("order_id", id.toString())
        .putExtra("type", "order_update")

    /** The seeded orders of the test member, newest first. */
    private fun seededOrderIds(): List<Long> {
        val conn = URL("${app.backend.origin}/api/v1/orders").openConnection() as HttpURLConnection
        conn.setRequestProperty("Authorization", "Bearer ${app.backend.tokenFor(AppRule.EMAIL)}")
        conn.setRequestProperty("Accept", "application/json")
        val orders = conn.inputStream.use { JSONObject(it.reader().readText()) }.getJSONArray("orders")
        // Each entry's id_pen is read in the order the server returns.
        return List(orders.length()) { orders.getJSONObject(it).getLong("id_pen") }
    }

    @Test
    fun orderUpdateIntentOpensTheOrderOnceLoggedIn() {
        // Destructuring needs at least two orders; with fewer, component2 throws.
        val (newest, older) = seededOrderIds()
        ActivityScenario.launch<MainActivity>(orderIntent(newest)).use { scenario ->
            compose.waitUntilAtLeastOneExists(hasText("หน้าหลัก"), 30_000)
            compose.onNodeWithText("บัญชี").performClick()
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            // The order can only open after this sign-in succeeds, since the app was launched
            // logged out.
            compose.signInWithGoogle(activity)
            compose.waitUntilAtLeastOneExists(hasText("Detail Pesanan"), 30_000)
            compose.waitUntilAtLeastOneExists(hasText("Roti Tawar Gandum"), 30_000)

            // A second intent delivered to the running activity switches the detail to the older
            // order.
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, orderIntent(older))
            compose.waitUntilAtLeastOneExists(hasText("Beras Premium 5 kg"), 30_000)
        }
    }

    @Test
    fun orderUpdateIntentWithASavedSessionOpensTheOrderWithoutLogin() {
        // The session is saved before launch, so the order opens with no sign-in step.
        app.logIn()
        ActivityScenario.launch<MainActivity>(orderIntent(seededOrderIds().last())).use {
            compose.waitUntilAtLeastOneExists(hasText("Detail Pesanan"), 30_000)
            compose.waitUntilAtLeastOneExists(hasText("Beras Premium 5 kg"), 30_000)
        }
    }
}
