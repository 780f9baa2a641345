/*
 * Retrofit call that fetches the product categories as a bare JSON array, with no wrapper object
 * around it.
 */
package com.velvodor.minimarket.network.api

import com.velvodor.minimarket.data.model.ProdukKategoriResponse
import retrofit2.Response
import retrofit2.http.GET

// Endpoint:
// - GET /api/v1/produk_kategori
interface KategoriApi {
    @GET("api/v1/produk_kategori")
    suspend fun getKategori(): Response<List<ProdukKategoriResponse>>
}
