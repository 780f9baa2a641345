/*
 * Builds the top of the home screen: an optional active-order banner, a horizontally scrolling row
 * of category chips, best-seller and promo product rails, and finally the "Semua Produk" heading.
 * The caller passes in the category selection as a MutableState, so chip clicks write to state the
 * caller owns and can read. Best-seller and promo lists are collected here from ProdukViewModel
 * flows. Every tap navigates through the supplied NavHostController using route strings built from
 * ids or fixed filter queries.
 */
package com.velvodor.minimarket.ui.home

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velvodor.minimarket.data.model.ProdukKategoriResponse
import com.velvodor.minimarket.viewmodel.OrdersUiState
import com.velvodor.minimarket.viewmodel.ProdukViewModel

@Composable
fun HomeContent(
    navController: NavHostController,
    produkVM: ProdukViewModel,
    ordersState: State<OrdersUiState>,
    selectedKategori: MutableState<Long?>,
    kategoriList: State<List<ProdukKategoriResponse>>
) {
    Column {
        // The banner and its 12dp gap appear only when there is an active order. Clicking it opens
        // the orderDetail route with that order's idPen, so an idPen of 42 gives "orderDetail/42".
        ordersState.value.activeOrder?.let { activeOrder ->
            ActiveOrderWidget(
                activeOrder = activeOrder,
                onClick = {
                    navController.navigate("orderDetail/${activeOrder.idPen}")
                }
            )
            Spacer(modifier = Modifier.height(12.dp))
        }

        Spacer(Modifier.height(4.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The "Semua" chip stands for no filter. It is highlighted exactly when
            // selectedKategori is null, and clicking it clears the selection.
            CategoryChipPremium(
                label = "Semua",
                selected = selectedKategori.value == null,
                icon = Icons.Default.Star,
                onClick = { selectedKategori.value = null }
            )

            // Each category gets one chip, highlighted when its id_prokat equals the stored id.
            // Because the state holds a single Long, choosing a category replaces any earlier
            // choice.
            kategoriList.value.forEach { kat ->
                CategoryChipPremium(
                    label = kat.nm_prokat,
                    selected = selectedKategori.value == kat.id_prokat,
                    icon = getCategoryIcon(kat.nm_prokat),
                    onClick = { selectedKategori.value = kat.id_prokat }
                )
            }
        }

        Spacer(Modifier.height(10.dp))

        // collectAsState subscribes to the view model's flow, so this section recomposes whenever
        // a new list is emitted.
        val bestSellerList by produkVM.bestSellerList.collectAsState()
        // An empty list hides the whole rail, including its trailing 20dp spacer.
        if (bestSellerList.isNotEmpty()) {
            // The see-all route puts the title in the path and the filter in the query, giving
            // "produk_filter/Terlaris?sort=best_seller".
            HorizontalProdukSection(
                title = "Produk Terlaris",
                produkList = bestSellerList,
                onProdukClick = { produk ->
                    navController.navigate("detail_produk/${produk.id_pro}")
                },
                onAddToCart = { _ -> },
                onSeeAllClick = {
                    navController.navigate("produk_filter/Terlaris?sort=best_seller")
                }
            )
            Spacer(modifier = Modifier.height(20.dp))
        }

        val promoList by produkVM.promoList.collectAsState()
        // The promo rail follows the same rule: it is hidden entirely while promoList is empty.
        if (promoList.isNotEmpty()) {
            // This rail's see-all route uses an isPromo=1 query in place of a sort key.
            HorizontalProdukSection(
                title = "Promo Pilihan",
                produkList = promoList,
                onProdukClick = { produk ->
                    navController.navigate("detail_produk/${produk.id_pro}")
                },
                onAddToCart = { _ -> },
                onSeeAllClick = {
                    navController.navigate("produk_filter/Promo Pilihan?isPromo=1")
                }
            )
            Spacer(modifier = Modifier.height(20.dp))
        }

        Text(
            text = "Semua Produk",
            style = MaterialTheme.typography.titleMedium.copy(
                fontWeight = FontWeight.Bold
            ),
            modifier = Modifier.padding(horizontal = 4.dp),
            color = MaterialTheme.colorScheme.onBackground
        )
        Spacer(Modifier.height(10.dp))
    }
}
