/*
 * Loads one product by id on request and exposes it with a loading flag as two StateFlows. produk
 * is null both before a load and after any failure, and loading starts true, so the UI shows
 * loading until the first loadDetail finishes.
 */
package com.velvodor.minimarket.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvodor.minimarket.data.model.ProdukResponse
import com.velvodor.minimarket.network.ApiClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class DetailProdukViewModel : ViewModel() {
    private val _produk = MutableStateFlow<ProdukResponse?>(null)
    val produk: StateFlow<ProdukResponse?> = _produk
    private val _loading = MutableStateFlow(true)
    val loading: StateFlow<Boolean> = _loading

    fun loadDetail(id: Long) {
        viewModelScope.launch {
            _loading.value = true
            try {
                val res = ApiClient.produkApi.getProdukDetail(id)
                if (res.isSuccessful) {
                    _produk.value = res.body()
                } else {
                    _produk.value = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _produk.value = null
            } finally {
                // finally clears the flag on success, error status and exception alike.
                _loading.value = false
            }
        }
    }
}
