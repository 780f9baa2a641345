/*
 * Exercises the home catalog, the product detail screen and the paging source behind the product
 * grid, using MainActivity under Robolectric. Cart state is checked through direct HTTP calls to
 * the test backend with the member's bearer token. Waiting goes through waitUntil, which also
 * advances the main looper's clock so that debounced search and other delays elapse; the other
 * helpers build on it. The server-side cart serves as both the setup (addToCartOnServer) and the
 * ground truth (cartItems), while badges and prices are read from the screen.
 */
package com.velvodor.minimarket.catalog

import android.os.Looper
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.velvodor.minimarket.MainActivity
import com.velvodor.minimarket.testing.AppRule
import androidx.paging.PagingSource
import com.velvodor.minimarket.network.ApiClient
import com.velvodor.minimarket.viewmodel.FilterParams
import com.velvodor.minimarket.viewmodel.ProdukPagingSource
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h4000dp")
class CatalogTest {
    @get:Rule(order = 0) val app = AppRule(loggedIn = true)
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /** Lets the main looper's clock run too, so the search debounce and other delays pass. */
    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(10_000) {
        // Advances the looper clock by 50 ms on each poll; without this, delayed main-thread work
        // would wait on a clock that never moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    /**
     * Counts matches instead of asserting, so it returns false rather than throwing when no node
     * matches.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(text: String) = waitUntil { shown(text) }

    private fun scrollGridTo(text: String) = waitUntil {
        runCatching {
            // The grid is the scrollable whose content holds the Semua Produk heading.
            // performScrollToNode throws while the item is not loaded yet, and runCatching turns
            // that into another poll.
            compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("Semua Produk")))
                .performScrollToNode(hasText(text))
        }.isSuccess
    }

    private fun cartItems(): Map<Long, Int> {
        val conn = URL("${app.backend.origin}/api/v1/cart").openConnection() as HttpURLConnection
        conn.setRequestProperty("Authorization", "Bearer ${app.backend.tokenFor(AppRule.EMAIL)}")
        val items = conn.inputStream.use { JSONObject(it.reader().readText()) }.getJSONObject("cart").getJSONArray("items")
        // Maps id_pro to jmlh; if an id were listed twice, the later entry would win.
        return (0 until items.length()).associate { items.getJSONObject(it).let { i -> i.getLong("id_pro") to i.getInt("jmlh") } }
    }

    private fun addToCartOnServer(idPro: Long, qty: Int) {
        val conn = URL("${app.backend.origin}/api/v1/cart/items").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Authorization", "Bearer ${app.backend.tokenFor(AppRule.EMAIL)}")
        conn.setRequestProperty("Content-Type", "application/json")
        conn.outputStream.use { it.write("""{"id_pro":$idPro,"qty":$qty}""".toByteArray()) }
        // Any answer other than 200 fails the test here, before the UI is involved.
        check(conn.responseCode == 200)
    }

    private fun openDetail(name: String) {
        waitFor(name)
        // The name can appear more than once on the home screen, so the first match is tapped;
        // Deskripsi then marks the detail screen.
        compose.onAllNodesWithText(name).onFirst().performClick()
        waitFor("Deskripsi")
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun homeShowsCategoriesFeaturedRowsAndProductsAndLoadsTheNextPage() {
        waitFor("Makanan Ringan")
        waitFor("Produk Terlaris")
        waitFor("Promo Pilihan")
        compose.onNodeWithText("Semua").assertExists()
        scrollGridTo("Keripik Singkong Pedas")
        // Products past the 20th only come with the second page.
        scrollGridTo("Tepung Terigu 1 kg")
    }

    @Test
    fun activeOrderBannerOpensTheOrder() {
        val banner = hasText("Pesanan aktif #", substring = true)
        // Polls via fetchSemanticsNodes, so a banner that has not appeared yet means waiting
        // rather than an assertion error.
        waitUntil { compose.onAllNodes(banner).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(banner).performClick()
        waitFor("Detail Pesanan")
    }

    @Test
    fun categoryChipAndSearchNarrowTheGrid() {
        waitFor("Keripik Singkong Pedas")
        compose.onNodeWithText("Minuman").performClick()
        // Both conditions are needed: the earlier item must be gone and a Minuman item must have
        // arrived.
        waitUntil { !shown("Keripik Singkong Pedas") && shown("Jus Jeruk") }

        compose.onNodeWithText("Semua").performClick()
        waitFor("Keripik Singkong Pedas")
        // The single node with a set-text action is taken as the search field; waitUntil lets the
        // query's debounce pass.
        compose.onNode(hasSetTextAction()).performTextInput("bawang")
        waitUntil { !shown("Keripik Singkong Pedas") && shown("Bawang Putih 250 g") && shown("Kacang Goreng Bawang") }
    }

    @Test
    fun aPageLoadCancelledByAFilterChangeIsNoError() {
        val errors = mutableListOf<Throwable?>()
        // The lambda collects every error the source reports; all filters are null.
        val source = ProdukPagingSource(ApiClient.produkApi, FilterParams(null, null, null, null)) { errors += it }
        app.backend.holding {
            runBlocking {
                // UNDISPATCHED runs load on this thread up to its first suspension, so the request
                // is already in flight inside holding when cancelAndJoin cancels it. The list of
                // errors must stay empty afterwards.
                launch(Dispatchers.IO, CoroutineStart.UNDISPATCHED) {
                    source.load(PagingSource.LoadParams.Refresh(null, 20, false))
                }.cancelAndJoin()
            }
        }
        assertEquals(emptyList<Throwable?>(), errors)
    }

    @Test
    fun seeAllOpensTheListWithItsFilter() {
        waitFor("Promo Pilihan")
        app.backend.holding {
            // Index 1 taps the second Lihat semua link; the checks after it expect the Promo
            // Pilihan list with its Harga Termurah sort.
            compose.onAllNodesWithText("Lihat semua")[1].performClick()
            waitFor("Harga Termurah")
            // While the first page loads, the list is not reported empty.
            assertFalse(shown("Produk tidak ditemukan"))
        }
        // Once holding ends and the page arrives, only the filtered products such as Biskuit
        // Kelapa remain.
        waitUntil { shown("Biskuit Kelapa") && !shown("Keripik Singkong Pedas") }
        compose.onNodeWithText("Promo Pilihan").assertExists()
    }

    @Test
    fun detailAddsTheChosenQuantityAndTheBadgeShowsTheServerTotal() {
        // Product 7 already holds 2 units, so the badge total must include them.
        addToCartOnServer(7, 2)
        openDetail("Keripik Singkong Pedas")
        compose.onNodeWithContentDescription("Tambah").performClick()
        compose.onNodeWithContentDescription("Tambah").performClick()
        compose.onNodeWithContentDescription("Kurangi").performClick()
        compose.onNodeWithContentDescription("Tambah").performClick()
        // The taps go 1→2→3→2→3; Rp 36.000 for 3 units is Rp 12.000 each.
        waitFor("Rp 36.000")
        compose.onNode(hasText("Tambah") and hasClickAction()).performClick()
        // Product 1 is Keripik Singkong Pedas; the wait gives the add request time to reach the
        // server.
        waitUntil { cartItems()[1L] == 3 }
        assertEquals(mapOf(7L to 2, 1L to 3), cartItems())
        // The badge shows the server total: 2 of product 7 plus 3 of product 1.
        waitFor("5")
    }

    @Test
    fun soldOutProductCannotBeAdded() {
        openDetail("Kacang Goreng Bawang")
        compose.onNode(hasText("Stok Habis") and hasClickAction()).assertIsNotEnabled()
        compose.onNodeWithContentDescription("Tambah").assertIsNotEnabled()
    }

    @Test
    fun quickAddFromACardSetsTheBadgeFromTheServer() {
        addToCartOnServer(7, 2)
        waitFor("Keripik Singkong Pedas")
        // The ancestor matcher picks the add button inside that product's card, not the button in
        // another card.
        compose.onNode(hasContentDescription("Tambah ke keranjang") and hasAnyAncestor(hasText("Keripik Singkong Pedas")))
            .performClick()
        waitUntil { cartItems()[1L] == 1 }
        // Badge total: 2 of product 7 plus the 1 unit just added.
        waitFor("3")
    }
}
