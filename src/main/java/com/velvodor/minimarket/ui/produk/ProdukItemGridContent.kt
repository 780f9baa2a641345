/*
 * Renders one cell of a paged product grid, showing a skeleton until the item at the given index
 * has loaded and then the product card. Tapping the card opens that product's detail route. The
 * add-to-cart action first checks authentication, then sends a one-unit cart request in the
 * supplied coroutine scope and updates the cart badge and shows a toast based on the outcome.
 * Users who are not logged in are sent to the login route instead. The class holds no state of its
 * own beyond the paging items, navigation controller, context and scope it is given.
 */
package com.velvodor.minimarket.ui.produk

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.paging.compose.LazyPagingItems
import com.velvodor.minimarket.data.auth.AuthManager
import com.velvodor.minimarket.data.cart.AddToCartRequest
import com.velvodor.minimarket.data.cart.CartBadgeManager
import com.velvodor.minimarket.data.model.ProdukResponse
import com.velvodor.minimarket.network.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProdukItemGridContent(
    private val produkItems: LazyPagingItems<ProdukResponse>,
    private val navController: NavHostController,
    private val context: Context,
    private val scope: CoroutineScope
) {
    /**
     * Declared as an extension on LazyGridItemScope, so it can only be called from inside a lazy
     * grid item block, with the item's index passed in.
     */
    @Composable
    fun LazyGridItemScope.Content(index: Int) {
        // Reading LazyPagingItems by index tells Paging which item is being accessed, which can
        // trigger loading of further pages; the result is null while that position is still a
        // placeholder.
        val produk = produkItems[index]

        // The crossfade is keyed on loaded versus not loaded, so replacing one loaded product with
        // another does not animate. Each layer draws from its own state, so the outgoing layer
        // stays a skeleton while the product fades in.
        Crossfade(
            targetState = produk != null,
            animationSpec = tween(durationMillis = 180),
            label = "produk_item_crossfade"
        ) { loaded ->
            if (!loaded || produk == null) {
                ProdukItemSkeleton()
            } else {
                // The detail route embeds id_pro directly, so a product with id 7 navigates to
                // detail_produk/7.
                ProdukItemUI(
                    produk = produk,
                    onClick = { navController.navigate("detail_produk/${produk.id_pro}") },
                    onAddToCart = {
                        // ✅ harus login dulu
                        if (AuthManager.isAuthenticated()) {
                            scope.launch {
                                // Any exception thrown by the cart call is captured here and
                                // handled in onFailure below, rather than escaping the coroutine.
                                val res = runCatching {
                                    ApiClient.cartApi.addToCart(AddToCartRequest(produk.id_pro, 1))
                                }

                                // An added item needs both an HTTP success status and a body whose
                                // success flag is true; a 2xx response with a missing body or a
                                // false flag shows the failure toast.
                                res.onSuccess { response ->
                                    if (response.isSuccessful && response.body()?.success == true) {

                                        // ✅ update angka badge langsung tanpa reload:
                                        // kalau server kirim total_qty -> pakai itu
                                        // kalau total_qty null -> fallback naikkan lokal
                                        val totalQty = response.body()?.totalQty
                                        if (totalQty != null) {
                                            CartBadgeManager.setFromServer(totalQty)
                                        } else {
                                            CartBadgeManager.increase(1)
                                        }

                                        Toast.makeText(context, "Ditambahkan ke keranjang", Toast.LENGTH_SHORT).show()
                                    } else {
                                        Toast.makeText(context, "Gagal menambah ke keranjang", Toast.LENGTH_SHORT).show()
                                    }
                                }.onFailure {
                                    Toast.makeText(context, "Terjadi kesalahan jaringan", Toast.LENGTH_SHORT).show()
                                }
                            }
                        } else {
                            // ✅ arahkan ke login
                            navController.navigate("login")
                            // The toast is shown after the navigation request and uses the context
                            // held by this class, not one tied to the login screen.
                            Toast.makeText(context, "Silakan login terlebih dahulu", Toast.LENGTH_SHORT).show()
                        }
                    }
                )
            }
        }
    }
}
