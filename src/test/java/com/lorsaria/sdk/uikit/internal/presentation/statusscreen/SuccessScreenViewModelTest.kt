/*
 * Checks that the success screen view model's two tracking calls reach the analytics event queue.
 * After the kit is set up, a page view and a button click are tracked. The test then reads the
 * queued events back from the database named mixpanel and compares their properties.
 */
package com.lorsaria.sdk.uikit.internal.presentation.statusscreen

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lorsaria.sdk.uikit.external.UiKitApi
import com.lorsaria.sdk.uikit.internal.di.CoreModule_ProvideSnapCoreFactory
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SuccessScreenViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun successPageEventsReachMixpanelQueue() {
        UiKitApi.Builder()
            .withMerchantClientKey("kunci-uji")
            .withContext(context)
            .withMerchantUrl("http://127.0.0.1/")
            .build()
        val viewModel = SuccessScreenViewModel_Factory(CoreModule_ProvideSnapCoreFactory()).get()

        viewModel.trackPageViewed("bank_transfer", 2)
        viewModel.trackSnapButtonClicked("Kembali ke toko", "bank_transfer")

        val page = queuedEvent("Page Viewed")
        assertEquals("Success Page", page.getString("Page Name"))
        assertEquals("bank_transfer", page.getString("Payment Type"))
        // getString yields "2" whether the property was stored as a number or as a string.
        assertEquals("2", page.getString("Step Number"))
        val cta = queuedEvent("CTA Clicked")
        assertEquals("Kembali ke toko", cta.getString("CTA Name"))
        assertEquals("Success Page", cta.getString("Page Name"))
    }

    /**
     * Polls every 100 ms for up to ten seconds, because the events may not be written yet. The
     * first row whose event name matches is returned, and an AssertionError is thrown when none
     * appears in time.
     */
    private fun queuedEvent(name: String): JSONObject {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            val file = context.getDatabasePath("mixpanel")
            // A missing database or events table throws SQLiteException, which is swallowed so the
            // loop tries again after the sleep.
            try {
                SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                    db.rawQuery("SELECT data FROM events", null).use { rows ->
                        while (rows.moveToNext()) {
                            val event = JSONObject(rows.getString(0))
                            if (event.getString("event") == name) return event.getJSONObject("properties")
                        }
                    }
                }
            } catch (notYetWritten: SQLiteException) {
            }
            Thread.sleep(100)
        }
        throw AssertionError("event $name not queued")
    }
}
