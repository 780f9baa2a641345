/*
 * Supplies the product list's entry point, which collects the view model's paging flow as lazy
 * paging items and passes them with a new grid state to the content composable. It also holds the
 * detail route and the skeleton pieces shown while pages load.
 */
package com.velvodor.minimarket.ui.produk

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems
import com.velvodor.minimarket.viewmodel.ProdukViewModel

sealed class Screen(val route: String) {
    object ProdukDetail : Screen("detail_produk/{id}") {
        fun createRoute(id: Long): String = "detail_produk/$id"
    }
}

@Composable
fun ProdukListScreen(viewModel: ProdukViewModel, navController: NavHostController, modifier: Modifier = Modifier) {
    // useGrid is false, so the content draws the paged product items rather than its other branch.
    ProdukListScreen(
        modifier = modifier,
        produkItems = viewModel.produkPagingFlow.collectAsLazyPagingItems(),
        navController = navController,
        useGrid = false,
        gridState = rememberLazyGridState()
    )
}

@Composable
fun ProdukSkeletonHeader() {
    Column {
        ShimmerBlock(Modifier.fillMaxWidth(0.5f).height(18.dp))
        Spacer(Modifier.height(8.dp))
        ShimmerBlock(Modifier.fillMaxWidth().height(12.dp))
    }
}

@Composable
fun ProdukDummyItem() {
    ProdukItemSkeleton(Modifier.height(220.dp))
}
