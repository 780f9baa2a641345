/*
 * Shows a product list that loads for an optional promo flag and sort key, then lets the user
 * narrow it with a search bar and re-sort it with chips. One ProdukViewModel is shared throughout:
 * loadProduk runs on first composition and whenever isPromo or sort changes, searchProduk on each
 * search edit, and setSort on each chip tap. ProdukListScreen gets that same instance, so it shows
 * whatever those calls leave in it.
 */
package com.velvodor.minimarket.ui.produk

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velvodor.minimarket.ui.home.VelvodorSearchBar
import com.velvodor.minimarket.viewmodel.ProdukViewModel

/**
 * When no viewModel is passed, viewModel() returns the instance held by the current
 * ViewModelStoreOwner, not a new one per recomposition.
 */
@Composable
fun ProdukFilterScreen(
    title: String,
    navController: NavHostController,
    isPromo: Int? = null,
    sort: String? = null,
    viewModel: ProdukViewModel = viewModel()
) {
    // Search text starts empty and survives recomposition until the screen leaves composition.
    val searchText = remember { mutableStateOf("") }

    // Apply filter ke ViewModel begitu screen dibuka
    LaunchedEffect(isPromo, sort) {
        // Keyed on both arguments, so a change to either reloads, while recomposing with the same
        // values does not.
        viewModel.loadProduk(isPromo = isPromo, sort = sort)
    }

    Scaffold(
        containerColor = MaterialTheme.colorScheme.background
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // Search
            Box(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
            ) {
                // Every keystroke stores the text and sends the whole current query to
                // searchProduk, so searching runs per character rather than on submit.
                VelvodorSearchBar(
                    searchQuery = searchText.value,
                    onSearchChange = {
                        searchText.value = it
                        viewModel.searchProduk(it)
                    }
                )
            }

            // Filter chips
            val selectedSort = remember { mutableStateOf(sort) }
            // Padding comes after horizontalScroll, so it sits inside the scrolling area and moves
            // with the chips.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Chip selection is seeded from sort only on first composition; a null or
                // unmatched sort leaves no chip selected, and a tap calls setSort without
                // rerunning loadProduk.
                listOf(
                    "best_seller" to "Terlaris",
                    "price_asc"   to "Harga Termurah",
                    "price_desc"  to "Harga Tertinggi",
                    "latest"      to "Terbaru",
                ).forEach { (value, label) ->
                    FilterChip(
                        selected = selectedSort.value == value,
                        onClick  = {
                            selectedSort.value = value
                            viewModel.setSort(value)
                        },
                        label = { Text(label) }
                    )
                }
            }

            // List produk — langsung pakai ViewModel
            ProdukListScreen(
                viewModel = viewModel,
                navController = navController,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
