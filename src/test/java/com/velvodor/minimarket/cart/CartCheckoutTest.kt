/*
 * Drives the cart screen of MainActivity under Robolectric against the test backend. Each test
 * fills the server-side cart through ApiClient and opens the cart from its icon. It then checks
 * quantity clamping, removal, pickup checkout and delivery checkout through on-screen text and
 * toasts. AppRule is the outer rule, so its logged-in setup is in place before the compose rule
 * launches the activity.
 */
package com.velvodor.minimarket.cart

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.velvodor.minimarket.MainActivity
import com.velvodor.minimarket.data.cart.AddToCartRequest
import com.velvodor.minimarket.network.ApiClient
import com.velvodor.minimarket.network.api.AddressCreateRequest
import com.velvodor.minimarket.testing.AppRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h1600dp")
class CartCheckoutTest {
    /**
     * Order 0 makes this the outer rule, so its setup finishes before the activity starts and its
     * teardown runs last.
     */
    @get:Rule(order = 0) val app = AppRule(loggedIn = true)
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private fun openCartWith(vararg lines: Pair<Long, Int>) {
        // Each pair is a product id and a quantity, e.g. 8L to 2. The lines are added on the
        // server before the cart is opened, so the cart screen shows them when it appears.
        runBlocking { lines.forEach { (id, qty) -> ApiClient.cartApi.addToCart(AddToCartRequest(id, qty)) } }
        compose.onNodeWithContentDescription("Keranjang").performClick()
        compose.waitUntilAtLeastOneExists(hasText("Checkout"), 10_000)
    }

    private fun waitForToast(text: String) =
        compose.waitUntil(10_000) {
            // Toasts are posted through the main looper, so it is drained on each poll before the
            // latest toast is read.
            ShadowLooper.idleMainLooper()
            ShadowToast.getTextOfLatestToast() == text
        }

    private fun click(text: String) {
        compose.waitUntilAtLeastOneExists(hasText(text), 10_000)
        // The target may only appear after a network result, so this waits first; it then scrolls,
        // since the target may lie below the visible area.
        compose.onNodeWithText(text).performScrollTo().performClick()
    }

    @Test
    fun quantityPastStockIsClampedWithTheServerMessage() {
        // Kopi Susu Kaleng has 3 in stock.
        openCartWith(8L to 2)
        val qty = compose.onNodeWithContentDescription("Jumlah Kopi Susu Kaleng")
        compose.onNodeWithContentDescription("Tambah").performClick()
        // Going from 2 to 3 units gives Rp 22.500, i.e. Rp 7.500 per unit, so this subtotal
        // confirms that the new quantity was accepted.
        compose.waitUntilAtLeastOneExists(hasText("Subtotal: Rp 22.500"), 10_000)
        qty.assertTextEquals("3")

        compose.onNodeWithContentDescription("Tambah").performClick()
        // A fourth unit would exceed the stock of 3, so the server's message comes back as a
        // toast.
        waitForToast("Stok tersisa 3, jumlah disesuaikan.")
        // Lets recomposition from the clamped answer settle before the quantity is read again.
        compose.waitForIdle()
        qty.assertTextEquals("3")
    }

    @Test
    fun removingAnItemLeavesTheOthers() {
        openCartWith(1L to 1, 6L to 2)
        // The first Hapus belongs to product 1, which was added first, so only product 6 should
        // remain.
        compose.onAllNodesWithContentDescription("Hapus")[0].performClick()
        compose.waitUntilDoesNotExist(hasText("Keripik Singkong Pedas"), 10_000)
        compose.onNodeWithText("Air Mineral 600 ml").assertExists()
    }

    @Test
    fun pickupCheckoutOpensTheNewOrderAndEmptiesTheCart() {
        openCartWith(6L to 2)
        click("Checkout")
        compose.waitUntilAtLeastOneExists(hasText("Detail Pesanan"), 10_000)
        compose.waitUntilAtLeastOneExists(hasText("Air Mineral 600 ml"), 10_000)
        // Read directly, because the toast is shown on the way into the order detail.
        assertEquals("Pesanan berhasil dibuat.", ShadowToast.getTextOfLatestToast())

        compose.onNodeWithContentDescription("Kembali").performClick()
        // Going back lands on the cart, which checkout has emptied.
        compose.waitUntilAtLeastOneExists(hasText("Keranjang belanja masih kosong."), 10_000)
    }

    @Test
    fun deliveryOutsideTheRadiusIsRefusedAndInsideItOpensTheOrder() {
        // Adds an address at lat -0.5, lon 109.9 before the cart opens, so it is listed among the
        // delivery choices.
        runBlocking {
            ApiClient.addressApi.createAddress(
                AddressCreateRequest("Kantor", "Jl. Jauh Sekali", null, false, -0.5, 109.9)
            )
        }
        openCartWith(6L to 1)
        click("Kirim")
        click("Jl. Jauh Sekali")
        compose.waitUntilAtLeastOneExists(hasText("di luar jangkauan pengiriman", substring = true), 10_000)
        // An address out of range keeps Checkout disabled.
        compose.onNodeWithText("Checkout").assertIsNotEnabled()

        // Switching to the other listed address brings the Rp 8.000 shipping fee and lets checkout
        // through.
        click("Jl. Gajah Mada No. 12, Pontianak - Pagar hijau")
        compose.waitUntilAtLeastOneExists(hasText("Ongkir: Rp 8.000", substring = true), 10_000)
        click("Checkout")
        compose.waitUntilAtLeastOneExists(hasText("Detail Pesanan"), 10_000)
    }

    @Test
    fun deliveryToAPointFromTheMapAsksForTheAddressText() {
        openCartWith(6L to 1)
        click("Kirim")
        click("Jl. Gajah Mada No. 12, Pontianak - Pagar hijau")
        click("Pilih lokasi di peta")
        compose.waitUntilAtLeastOneExists(hasText("Alamat tidak ditemukan"), 10_000)
        // A map point without address text is accepted here, but checkout later asks for the text.
        compose.onNodeWithText("Gunakan lokasi ini").performClick()

        compose.waitUntilAtLeastOneExists(hasText("Ongkir: Rp 8.000", substring = true), 10_000)
        click("Checkout")
        // Checkout is refused until the Alamat lengkap field is filled in.
        waitForToast("Untuk Kirim, alamat pengiriman wajib diisi.")
        compose.onNodeWithText("Alamat lengkap").performTextInput("Jl. Tanjungpura No. 5")
        click("Checkout")
        compose.waitUntilAtLeastOneExists(hasText("Detail Pesanan"), 10_000)
    }

    @Test
    fun deliveryWithoutAnAddressShowsTheValidationMessage() {
        openCartWith(6L to 1)
        click("Kirim")
        click("Checkout")
        // Kirim is chosen but no address is picked, so the app reports missing coordinates and
        // stays on the cart.
        waitForToast("Untuk Kirim, lokasi (lat/lon) wajib diisi.")
        compose.onNodeWithText("Detail Pesanan").assertDoesNotExist()
    }
}
