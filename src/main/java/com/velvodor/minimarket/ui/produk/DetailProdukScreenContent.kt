/*
 * Draws the product detail bottom bar once loading has finished and a product is present,
 * computing the total price and whether adding is allowed. The click handler checks login, then
 * stock, then quantity, and only then launches an add-to-cart request on the given scope, opening
 * the cart on success. Quantity and the in-progress flag live in MutableState owned by the caller,
 * so they survive recomposition, and this function reads and writes them through property
 * delegates.
 */
package com.velvodor.minimarket.ui.produk

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.NavHostController
import com.velvodor.minimarket.data.auth.AuthManager
import com.velvodor.minimarket.data.cart.AddToCartRequest
import com.velvodor.minimarket.data.model.ProdukResponse
import com.velvodor.minimarket.network.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun DetailProdukScreenBottomBar(
    navController: NavHostController,
    context: Context,
    scope: CoroutineScope,

    idProduk: Long,
    produk: ProdukResponse?,
    loading: Boolean,

    qtyState: MutableState<Int>,
    isAddingState: MutableState<Boolean>
) {
    val qty by qtyState
    var isAddingToCart by isAddingState

    if (!loading && produk != null) {
        val stok = produk.stok_pro
        // A missing display price counts as zero, giving a total of 0; for example, price 2500
        // with qty 3 gives 7500.
        val unitPrice = produk.harga_tampil?.toLong() ?: 0L
        val total = unitPrice * qty

        val outOfStock = stok <= 0
        // Disabled when out of stock, when qty exceeds stock (stok 5, qty 6), or while a request
        // runs, which blocks repeated taps.
        val addEnabled = !outOfStock && qty <= stok && !isAddingToCart

        // qty dan status "menambah" dibaca dari state saat tombol diklik
        val onAddToCartClick: () -> Unit = remember(navController, outOfStock, context, stok, scope, idProduk) {
            {
                // Unauthenticated users are sent to login before any stock message is shown.
                if (!AuthManager.isAuthenticated()) {
                    navController.navigate("login")
                } else if (outOfStock) {
                    Toast.makeText(context, "Stok habis", Toast.LENGTH_SHORT).show()
                } else if (qty > stok) {
                    Toast.makeText(context, "Qty melebihi stok ($stok)", Toast.LENGTH_SHORT).show()
                } else {
                    scope.launch {
                        // Set inside the coroutine, so the bar shows the spinner and keeps the
                        // button disabled until the request ends.
                        isAddingToCart = true
                        try {
                            val resp = ApiClient.cartApi.addToCart(
                                AddToCartRequest(idPro = idProduk, qty = qty)
                            )
                            // Success needs both an HTTP success status and success == true in the
                            // body; otherwise the raw error body text, or a fallback message, is
                            // shown.
                            if (resp.isSuccessful && resp.body()?.success == true) {
                                Toast.makeText(context, "Produk ditambahkan ke keranjang", Toast.LENGTH_SHORT).show()
                                navController.navigate("cart")
                            } else {
                                Toast.makeText(
                                    context,
                                    resp.errorBody()?.string() ?: "Gagal menambah ke keranjang",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        } catch (e: Exception) {
                            Toast.makeText(
                                context,
                                "Terjadi kesalahan jaringan: ${e.message}",
                                Toast.LENGTH_LONG
                            ).show()
                        } finally {
                            // Reset in finally so an error response or a thrown exception never
                            // leaves the button stuck loading.
                            isAddingToCart = false
                        }
                    }

                }
            }
        }

        DetailBottomBar(
            totalPrice = total,
            stok = stok,
            addToCartEnabled = addEnabled,
            addToCartLoading = isAddingToCart, // "Menambah..." + spinner
            onAddToCart = onAddToCartClick
        )
    }
}
