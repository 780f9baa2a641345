/*
 * Runs the card payment activity with the kit set up against a local merchant URL and checks its
 * error flow. A short card number gets the invalid-number message on pay, and a full number is
 * expected to be denied. Typing again then clears both the denial text and the view model's denial
 * flag, and Kembali ends the activity with RESULT_OK.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lorsaria.sdk.uikit.external.UiKitApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class CreditCardActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun cardNumberEditAfterDenialClearsDenialAndInvalidMark() {
        // The builder runs for its effect of setting up the kit before the activity starts; its
        // result is not kept.
        UiKitApi.Builder()
            .withMerchantClientKey("kunci-uji")
            .withContext(context)
            .withMerchantUrl("http://127.0.0.1/")
            .build()
        val intent = Intent(context, CreditCardActivity::class.java)
            .putExtra(UiKitApi.EXTRA_SNAP_TOKEN, "token-uji")
            .putExtra(CreditCardActivity.EXTRA_ORDER_ID, "INV-7")
            .putExtra(CreditCardActivity.EXTRA_GROSS_AMOUNT, 25000.0)
        ActivityScenario.launchActivityForResult<CreditCardActivity>(intent).use { scenario ->
            compose.onNodeWithText("ID Pesanan: INV-7").assertExists()
            // The gross amount 25000.0 is expected to appear as Rp25.000, with a dot as the
            // thousands separator.
            compose.onNodeWithText("Rp25.000").assertExists()

            // The eight-digit entry is expected to be refused on pay with the invalid-number
            // message.
            compose.onNodeWithText("Nomor kartu").performTextInput("4111 1111")
            compose.onNodeWithText("Bayar").performClick()
            compose.onNodeWithText("Nomor kartu tidak valid").assertExists()

            compose.onNodeWithText("Nomor kartu").performTextReplacement("4111111111111111")
            compose.onNodeWithText("Bayar").performClick()
            // The denial arrives asynchronously, so this polls for up to ten seconds for any node
            // containing the text.
            compose.waitUntil(10_000) {
                compose.onAllNodesWithText("Transaksi ditolak", substring = true).fetchSemanticsNodes().isNotEmpty()
            }
            var denied = false
            // onActivity runs on the main thread, so the flag is copied into a local variable
            // before it is asserted.
            scenario.onActivity { denied = it.creditCardViewModel.isTransactionDenied.value }
            assertTrue(denied)

            compose.onNodeWithText("Nomor kartu").performTextInput("2")
            compose.onNodeWithText("Transaksi ditolak", substring = true).assertDoesNotExist()
            scenario.onActivity { denied = it.creditCardViewModel.isTransactionDenied.value }
            assertFalse(denied)

            compose.onNodeWithText("Kembali").performClick()
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
    }
}
