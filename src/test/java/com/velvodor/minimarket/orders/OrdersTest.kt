/*
 * Walks through the orders list, the order detail and both payment paths of MainActivity under
 * Robolectric. The orders used are the logged-in member's seeded ones and one created through
 * ApiClient. Orders are reached by openOrder, which picks a status tab and then the order by the
 * end of its number. Conditions outside compose, such as toasts and started activities, are polled
 * by waitOn, which drains the main looper each time. Activities the app starts for a result are
 * caught by startedForResult and answered by hand, either with a picked proof file or with the
 * payment kit's result.
 */
package com.velvodor.minimarket.orders

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lorsaria.sdk.uikit.internal.presentation.statusscreen.InProgressActivity
import com.velvodor.minimarket.MainActivity
import com.velvodor.minimarket.data.cart.AddToCartRequest
import com.velvodor.minimarket.data.cart.CheckoutFromCartRequest
import com.velvodor.minimarket.data.cart.CheckoutItemRequest
import com.velvodor.minimarket.network.ApiClient
import com.velvodor.minimarket.testing.AppRule
import java.io.ByteArrayInputStream
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
class OrdersTest {
    @get:Rule(order = 0) val app = AppRule(loggedIn = true)
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String, substring: Boolean = false) =
        compose.waitUntilAtLeastOneExists(hasText(text, substring), 10_000)

    private fun gone(text: String, substring: Boolean = false) =
        compose.waitUntilDoesNotExist(hasText(text, substring), 10_000)

    private fun scrollTo(text: String, substring: Boolean = false) {
        // Assumes a single node on screen offers scroll-to-node; performScrollToNode fails if the
        // text is never found.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text, substring))
    }

    private fun openTab(name: String) {
        // Requiring the Tab role keeps the match off any other node with the same text.
        compose.onNode(hasText(name) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))
            .performScrollTo().performClick()
    }

    /** Opens the orders list, picks the status tab and taps the order whose number ends in suffix. */
    private fun openOrder(tab: String, suffix: String) {
        waitFor("รายการ")
        compose.onNodeWithText("รายการ").performClick()
        waitFor(tab)
        openTab(tab)
        waitFor(suffix, substring = true)
        // The number is matched as a substring, e.g. -1001 at the end of an INV- number; Ringkasan
        // Biaya then marks the detail screen.
        compose.onNodeWithText(suffix, substring = true).performClick()
        waitFor("Ringkasan Biaya")
    }

    /** Waits on a condition outside compose, letting the main looper run the network results meanwhile. */
    private fun waitOn(condition: () -> Boolean) = compose.waitUntil(10_000) { ShadowLooper.idleMainLooper(); condition() }

    private fun waitForToast(text: String) = waitOn { ShadowToast.getTextOfLatestToast() == text }

    /** The next activity the app started for a result that the test handles; others (e.g. the permission prompt) are skipped. */
    private fun startedForResult(): Intent {
        var found: Intent? = null
        waitOn {
            // Each read takes the next recorded start off the queue, so unwanted starts are
            // discarded as the poll runs. Once found is set, later polls keep returning true.
            val next = shadowOf(compose.activity).nextStartedActivityForResult?.intent
            if (next?.action == Intent.ACTION_GET_CONTENT || next?.component != null) found = next
            found != null
        }
        // waitUntil throws on timeout, so found is already set when this line runs.
        return found!!
    }

    /** A pending order paid online: the store's setting makes checkout pick the payment gateway. */
    private fun checkoutOnlineOrder(): Long = runBlocking {
        ApiClient.cartApi.addToCart(AddToCartRequest(idPro = 6, qty = 3))
        val cart = ApiClient.cartApi.getCurrentCart().body()!!.cart!!
        // Checkout refers to the server's cart line ids and the cart id, not to product ids, so
        // these are read back after the add.
        val items = cart.items.map { CheckoutItemRequest(it.idKrjitem, it.quantity) }
        // idPen is the id of the order that checkout creates.
        ApiClient.cartApi.checkoutFromCart(CheckoutFromCartRequest(cart.idKrj, items, metodePengiriman = "pickup")).body()!!.idPen!!
    }

    private fun pickProof(name: String, bytes: ByteArray) {
        compose.onNodeWithText("Unggah bukti pembayaran").performClick()
        val request = startedForResult()
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        assertEquals("image/*", request.type)
        val uri = Uri.parse("content://bukti.test/$name")
        // Registers the bytes behind the content URI, so the app can read the file it is handed.
        shadowOf(compose.activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(bytes))
        // Answers the picker as if the user had chosen that file.
        shadowOf(compose.activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun ordersShowUnderTheirStatusTabAndATapOpensTheDetail() {
        waitFor("รายการ")
        compose.onNodeWithText("รายการ").performClick()
        waitFor("Selesai")
        openTab("Menunggu")
        waitFor("-1001", substring = true)
        // Order 1001 is pending and 1002 is finished, so each tab shows only one of them.
        compose.onNodeWithText("-1002", substring = true).assertDoesNotExist()

        openTab("Selesai")
        waitFor("-1002", substring = true)
        compose.onNodeWithText("-1001", substring = true).assertDoesNotExist()
        compose.onNodeWithText("Rp 102.000").assertExists()
        compose.onNodeWithText("Lunas").assertExists()

        compose.onNodeWithText("-1002", substring = true).performClick()
        waitFor("Ringkasan Biaya")
        compose.onNodeWithText("Pesanan INV-", substring = true).assertExists()
        scrollTo("Beras Premium 5 kg")
    }

    @Test
    fun detailShowsHeaderItemsTotalsAndPaymentAndRefreshes() {
        openOrder("Menunggu", "-1001")
        compose.onNodeWithText("Ambil di toko").assertExists()
        compose.onNodeWithText("Subtotal barang").assertExists()
        // Rp 53.000 must appear exactly twice, one of them next to Subtotal barang.
        compose.onAllNodesWithText("Rp 53.000").assertCountEquals(2)
        compose.onNodeWithText("Transfer Manual").assertExists()
        compose.onNodeWithText("Menunggu Pembayaran").assertExists()
        compose.onNodeWithText("Rp 53.237").assertExists()
        scrollTo("0281234567 a.n. PT Minimarket Lokal")
        // The string 1460099887766 must not appear on this order's screen.
        compose.onNodeWithText("1460099887766", substring = true).assertDoesNotExist()
        scrollTo("Gula Pasir 1 kg")
        compose.onNodeWithText("Qty: 2").assertExists()
        compose.onNodeWithText("Rp 35.000").assertExists()

        runBlocking {
            val part = MultipartBody.Part.createFormData("bukti", "b.png", byteArrayOf(1, 2, 3).toRequestBody("image/png".toMediaType()))
            // The proof is uploaded straight through the API, so only the Refresh below can show
            // the new status.
            ApiClient.paymentApi.uploadPaymentProof(1001, part)
        }
        scrollTo("Pembayaran")
        compose.onNodeWithContentDescription("Refresh").performClick()
        waitFor("Menunggu Verifikasi")
    }

    @Test
    fun onlinePaymentGoesThroughTheKitAndReturnsToTheOrder() {
        val id = checkoutOnlineOrder()
        openOrder("Menunggu", "-$id")
        compose.onNodeWithText("Batas pembayaran").assertExists()
        scrollTo("Lanjutkan pembayaran")

        // Backing out of the kit without a result counts as canceled.
        compose.onNodeWithText("Lanjutkan pembayaran").performClick()
        var request = startedForResult()
        assertEquals(InProgressActivity::class.java.name, request.component?.className)
        // A canceled result with no data stands for backing out of the kit.
        shadowOf(compose.activity).receiveResult(request, Activity.RESULT_CANCELED, null)
        waitForToast("Pembayaran dibatalkan")

        // The pay button comes back, so the same order can be paid again.
        waitFor("Lanjutkan pembayaran")
        scrollTo("Lanjutkan pembayaran")
        compose.onNodeWithText("Lanjutkan pembayaran").performClick()
        request = startedForResult()
        // Runs the kit activity from the app's own intent, then forwards whatever result the kit
        // set when it finished.
        val kit = Robolectric.buildActivity(InProgressActivity::class.java, request).setup().get()
        kit.finish()
        val kitShadow = shadowOf(kit)
        shadowOf(compose.activity).receiveResult(request, kitShadow.resultCode, kitShadow.resultIntent)
        // That result leaves payment pending: the toast says so, and the order stays open with its
        // pay button.
        waitForToast("Menunggu pembayaran, selesaikan sebelum batas waktu")
        waitFor("-$id", substring = true)
        waitFor("Lanjutkan pembayaran")
    }

    @Test
    fun manualTransferProofUploadChangesThePaymentStatus() {
        openOrder("Menunggu", "-1001")
        scrollTo("Unggah bukti pembayaran")
        // A short byte array under a .png name; the server accepts it and the payment status moves
        // on.
        pickProof("bukti.png", byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47))
        waitForToast("Bukti pembayaran terkirim, menunggu verifikasi.")
        waitFor("Menunggu Verifikasi")
        gone("Menunggu Pembayaran")
    }

    @Test
    fun proofThatIsNoImageIsRefusedWithTheServersMessage() {
        openOrder("Menunggu", "-1001")
        scrollTo("Unggah bukti pembayaran")
        // A .txt name with text bytes; the server refuses it, and its message is shown on screen.
        pickProof("catatan.txt", "sudah transfer".toByteArray())
        waitFor("Bukti pembayaran harus berupa gambar.", substring = true)
    }
}
