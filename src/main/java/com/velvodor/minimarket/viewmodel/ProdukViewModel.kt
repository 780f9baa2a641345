/*
 * Exposes a paged product list driven by four filter values, plus two short featured lists for
 * best sellers and promos. Each setter writes one filter StateFlow, and the combined filters
 * rebuild a Pager whose pages load through ProdukPagingSource. Errors from the paging source go
 * into errorMessage, while errors loading the featured lists are ignored. loadProduk resets every
 * filter at once and also refreshes the featured lists.
 */
package com.velvodor.minimarket.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.velvodor.minimarket.data.model.ProdukResponse
import com.velvodor.minimarket.network.ApiClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ProdukViewModel : ViewModel() {

    /**
     * These four flows all start with a value, so the combine below emits as soon as it is
     * collected, and any later change produces a new FilterParams.
     */
    private val kategoriIdFlow = MutableStateFlow<Long?>(null)
    private val keywordFlow = MutableStateFlow("")
    private val isPromoFlow = MutableStateFlow<Int?>(null)
    private val sortFlow = MutableStateFlow<String?>(null)
    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage
    private val _bestSellerList = MutableStateFlow<List<ProdukResponse>>(emptyList())
    val bestSellerList: StateFlow<List<ProdukResponse>> = _bestSellerList
    private val _promoList = MutableStateFlow<List<ProdukResponse>>(emptyList())
    val promoList: StateFlow<List<ProdukResponse>> = _promoList

    /**
     * For example, "  susu " becomes "susu", and only a value that stays unchanged for 300 ms
     * passes through, the initial empty one included; a blank keyword is sent as null.
     * flatMapLatest drops the previous Pager on each new filter set, and cachedIn keeps the loaded
     * pages for as long as the ViewModel lives.
     */
    val produkPagingFlow: Flow<PagingData<ProdukResponse>> = combine(
        kategoriIdFlow,
        keywordFlow.map { it.trim() }.debounce(300).distinctUntilChanged(),
        isPromoFlow,
        sortFlow
    ) { kategoriId, keyword, isPromo, sort ->
        FilterParams(kategoriId, keyword.ifBlank { null }, isPromo, sort)
    }.flatMapLatest { params ->
        Pager(
            config = PagingConfig(
                pageSize = 20,          // ambil 20 item per halaman
                prefetchDistance = 6,   // mulai fetch halaman berikutnya saat 6 item tersisa
                enablePlaceholders = false,
                initialLoadSize = 20
            ),
            pagingSourceFactory = { ProdukPagingSource(ApiClient.produkApi, params) { err -> _errorMessage.value = err?.message } }
        ).flow
    }.cachedIn(viewModelScope)

    /**
     * The two requests run one after the other, so an exception in the best-seller call also skips
     * the promo call. An unsuccessful response leaves the previous list unchanged.
     */
    private fun loadFeaturedSections() {
        viewModelScope.launch {
            try {
                val bestSellers = ApiClient.produkApi.getProduk(page = 1, perPage = 10, sort = "best_seller")
                if (bestSellers.isSuccessful) {
                    _bestSellerList.value = bestSellers.body()?.data ?: emptyList()
                }
                val promo = ApiClient.produkApi.getProduk(page = 1, perPage = 10, isPromo = 1)
                if (promo.isSuccessful) {
                    _promoList.value = promo.body()?.data ?: emptyList()
                }
            } catch (_: Exception) {
                // biarkan kosong jika gagal
            }
        }
    }

    /**
     * A null keyword is stored as an empty string, which the pipeline then treats as no keyword.
     */
    fun loadProduk(kategoriId: Long? = null, keyword: String? = null, isPromo: Int? = null, sort: String? = null) {
        kategoriIdFlow.value = kategoriId
        keywordFlow.value = keyword.orEmpty()
        isPromoFlow.value = isPromo
        sortFlow.value = sort
        // muat juga bagian khusus
        loadFeaturedSections()
    }

    /**
     * The keyword is stored raw here; trimming and debouncing happen in produkPagingFlow.
     */
    fun searchProduk(keyword: String) {
        keywordFlow.value = keyword
    }

    fun setKategori(kategoriId: Long?) {
        kategoriIdFlow.value = kategoriId
    }

    fun setIsPromo(promo: Int?) {
        isPromoFlow.value = promo
    }

    fun setSort(sort: String?) {
        sortFlow.value = sort
    }
}
