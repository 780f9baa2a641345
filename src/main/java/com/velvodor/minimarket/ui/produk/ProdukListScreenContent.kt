/*
 * Shows a paged product catalogue as a two-column lazy grid and lets the user open a product or
 * add one unit of it to the cart. A Crossfade switches on useGrid. When it is true, a fixed set of
 * placeholder cards is shown. When it is false, the paged items are shown, or a centered not-found
 * message once a refresh ends with no items. Both grids use the caller's gridState, so the caller
 * keeps the scroll position. Adding to the cart sends signed-out users to the login route.
 * Otherwise it fetches the product detail again, checks stock, posts the cart request, updates
 * CartBadgeManager and shows a toast for each outcome.
 */
package com.velvodor.minimarket.ui.produk

import android.widget.Toast
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.velvodor.minimarket.data.auth.AuthManager
import com.velvodor.minimarket.data.cart.AddToCartRequest
import com.velvodor.minimarket.data.cart.CartBadgeManager
import com.velvodor.minimarket.data.model.ProdukResponse
import com.velvodor.minimarket.network.ApiClient
import kotlinx.coroutines.launch

/**
 * Paging load states are read during composition, so the header, footer and empty message follow
 * the refresh and append states as they change.
 */
@Suppress("ComposableNaming")
@Composable
fun ProdukListScreen(
    modifier: Modifier = Modifier.fillMaxSize(),
    produkItems: LazyPagingItems<ProdukResponse>,
    navController: NavHostController,
    useGrid: Boolean,
    gridState: LazyGridState,
) {
    // The context is captured here because the Toasts are shown later, from coroutines launched
    // outside composition.
    val context = LocalContext.current
    // This scope is tied to this composable, so add-to-cart requests still running are cancelled
    // when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // The header is non-null only while a refresh is loading. Each grid puts it first as a
    // full-span item, so a skeleton shows above the content during the initial load and any later
    // refresh.
    val headerContent: (@Composable () -> Unit)? = if (produkItems.loadState.refresh is LoadState.Loading) {
        { ProdukSkeletonHeader() }
    } else null

    Crossfade(targetState = useGrid) { isGrid ->
        if (isGrid) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                state = gridState, // <-- pakai gridState dari parameter
                modifier = modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp, 12.dp, 16.dp, 96.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Skeleton header as full-span
                headerContent?.let { header ->
                    item(span = { GridItemSpan(2) }) { header() }
                }
                // Dummy item biar grid terlihat
                items(8) { ProdukDummyItem() }
            }
        } else {
            // With zero items once the refresh is done, this message replaces the grid. While the
            // refresh loads, the grid below shows the skeleton header instead.
            if (produkItems.itemCount == 0 && produkItems.loadState.refresh !is LoadState.Loading) {
                // The empty message uses the caller's modifier, so it fills the same space the
                // grid would take.
                Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        "Produk tidak ditemukan",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            } else {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    state = gridState, // <-- pakai gridState dari parameter
                    modifier = modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp, 12.dp, 16.dp, 96.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    headerContent?.let { header ->
                        item(span = { GridItemSpan(2) }) { header() }
                    }
                    // Unloaded slots return null and get "placeholder-$index" keys, while loaded
                    // items are keyed by id_pro. Reading produkItems[index] also tells Paging
                    // which positions are in view, and that is what triggers loading of further
                    // pages.
                    items(
                        count = produkItems.itemCount,
                        key = { index -> produkItems[index]?.id_pro ?: "placeholder-$index" }
                    ) { index ->
                        produkItems[index]?.let { produk ->
                            ProdukItemRow(
                                produk = produk,
                                onItemClick = {
                                    navController.navigate(
                                        Screen.ProdukDetail.createRoute(produk.id_pro)
                                    )
                                },
                                onAddToCart = { selectedProduk ->
                                    if (!AuthManager.isAuthenticated()) navController.navigate("login") else coroutineScope.launch {
                                        // The try block covers both network calls, so any thrown
                                        // exception ends in the "Koneksi gagal" toast with the
                                        // exception's message.
                                        try {
                                            // The detail is fetched again instead of reusing the
                                            // row's produk, so the sold-out check uses the
                                            // server's current data.
                                            val response = ApiClient.produkApi.getProdukDetail(selectedProduk.id_pro)
                                            if (response.isSuccessful) {
                                                val detailProduk = response.body()
                                                // A null detail body and a sold-out product both
                                                // lead to the same out-of-stock toast.
                                                if (detailProduk != null && !isProdukSoldOut(detailProduk)) {
                                                    // Each tap adds exactly one unit of the product.
                                                    val cartResp = ApiClient.cartApi.addToCart(AddToCartRequest(detailProduk.id_pro, 1))
                                                    // totalQty is read before the success check but is
                                                    // used only when the request succeeded.
                                                    val totalQty = cartResp.body()?.totalQty
                                                    if (cartResp.isSuccessful && cartResp.body()?.success == true) {
                                                        // If the server returns totalQty 5, the badge is set
                                                        // to 5. If totalQty is absent, the badge goes up by
                                                        // 1 locally instead.
                                                        if (totalQty != null) CartBadgeManager.setFromServer(totalQty) else CartBadgeManager.increase(1)
                                                        Toast.makeText(context, "Berhasil ditambahkan", Toast.LENGTH_SHORT).show()
                                                    } else {
                                                        Toast.makeText(context, "Gagal menambah ke keranjang", Toast.LENGTH_SHORT).show()
                                                    }
                                                } else {
                                                    Toast.makeText(context, "Stok produk habis!", Toast.LENGTH_SHORT).show()
                                                }
                                            } else {
                                                Toast.makeText(context, "Gagal ambil data produk", Toast.LENGTH_SHORT).show()
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            Toast.makeText(context, "Koneksi gagal: ${e.message}", Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                }
                            )
                        } ?: run {
                            // A slot whose page has not loaded yet renders a skeleton card in its
                            // place.
                            ProdukItemSkeleton()
                        }
                    }
                    // Full-span footer, shows a skeleton while the next page loads
                    item(span = { GridItemSpan(2) }) {
                        // The footer item is always present but empty unless the next page is
                        // loading. Only an append shows a skeleton spanning both columns.
                        if (produkItems.loadState.append is LoadState.Loading) {
                            ProdukItemSkeleton()
                        }
                    }
                }
            }
        }
    }
}
