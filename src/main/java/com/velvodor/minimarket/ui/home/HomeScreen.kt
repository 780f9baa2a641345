package com.velvodor.minimarket.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.velvodor.minimarket.data.auth.AuthManager
import com.velvodor.minimarket.ui.produk.ProdukItemGridContent
import com.velvodor.minimarket.viewmodel.KategoriViewModel
import com.velvodor.minimarket.viewmodel.OrdersUiState
import com.velvodor.minimarket.viewmodel.OrdersViewModel
import com.velvodor.minimarket.viewmodel.ProdukViewModel

@Composable
fun HomeScreen(navController: NavHostController) {
    val produkVM: ProdukViewModel = viewModel()
    val kategoriVM: KategoriViewModel = viewModel()
    val ordersVM: OrdersViewModel = viewModel()
    val context = LocalContext.current

    val selectedKategori = remember { mutableStateOf<Long?>(null) }
    val searchQuery = remember { mutableStateOf("") }
    val storeStatus = remember { mutableStateOf<StoreStatusResponse?>(null) }
    val kategoriList = kategoriVM.kategoriList.collectAsState()
    val isLoggedIn by AuthManager.isLoggedIn.collectAsState()
    val orders = ordersVM.uiState.collectAsState()
    val ordersState = remember(isLoggedIn) {
        derivedStateOf { if (isLoggedIn) orders.value else OrdersUiState() }
    }

    LaunchedEffect(Unit) {
        produkVM.loadProduk()
        kategoriVM.loadKategori()
        loadStoreStatus(storeStatus)
    }
    LaunchedEffect(isLoggedIn) {
        if (isLoggedIn) ordersVM.loadOrders()
    }
    LaunchedEffect(selectedKategori.value) {
        produkVM.setKategori(selectedKategori.value)
    }

    val produkItems = produkVM.produkPagingFlow.collectAsLazyPagingItems()
    val gridContent = remember(produkItems) { ProdukItemGridContent(produkItems, navController, context, produkVM.viewModelScope) }

    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp, 12.dp, 16.dp, 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item(span = { GridItemSpan(maxLineSpan) }) {
            Column {
                VelvodorSearchBar(
                    searchQuery = searchQuery.value,
                    onSearchChange = {
                        searchQuery.value = it
                        produkVM.searchProduk(it)
                    }
                )
                storeStatus.value?.takeIf { !it.is_open }?.let { status ->
                    Spacer(Modifier.height(12.dp))
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)
                    ) {
                        Text(
                            status.message,
                            modifier = Modifier.padding(14.dp),
                            color = MaterialTheme.colorScheme.onErrorContainer
                        )
                    }
                }
                Spacer(Modifier.height(12.dp))
                HomeContent(navController, produkVM, ordersState, selectedKategori, kategoriList)
            }
        }
        items(count = produkItems.itemCount) { index ->
            with(gridContent) { Content(index) }
        }
        if (produkItems.itemCount == 0 && produkItems.loadState.refresh is LoadState.NotLoading) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                Text("Produk tidak ditemukan", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}
