/*
 * Loads product categories over the network and exposes them as a read-only StateFlow, which
 * starts as an empty list.
 */
package com.velvodor.minimarket.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvodor.minimarket.data.model.ProdukKategoriResponse
import com.velvodor.minimarket.network.ApiClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class KategoriViewModel : ViewModel() {

    private val _kategoriList = MutableStateFlow<List<ProdukKategoriResponse>>(emptyList())
    val kategoriList: StateFlow<List<ProdukKategoriResponse>> = _kategoriList

    fun loadKategori() {
        viewModelScope.launch {
            try {
                val resp = ApiClient.kategoriApi.getKategori()
                if (resp.isSuccessful) {
                    // A successful response with a null body sets an empty list, while an
                    // unsuccessful response or a thrown exception leaves the previous list in
                    // place.
                    _kategoriList.value = resp.body() ?: emptyList()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
