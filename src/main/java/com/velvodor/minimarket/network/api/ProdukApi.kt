package com.velvodor.minimarket.network.api

import com.velvodor.minimarket.data.model.PaginatedResponse
import com.velvodor.minimarket.data.model.ProdukResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

// Endpoint:
// - GET /api/v1/produk
interface ProdukApi {

    /**
     * List katalog.
     * - page/per_page untuk pagination
     * - prokat untuk filter kategori
     * - q untuk search
     * - is_promo untuk filter promo
     * - sort untuk urutan
     */
    @GET("api/v1/produk")
    suspend fun getProduk(
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 20,
        @Query("prokat") kategoriId: Long? = null,
        @Query("q") keyword: String? = null,
        @Query("is_promo") isPromo: Int? = null,
        @Query("sort") sort: String? = null
    ): Response<PaginatedResponse<ProdukResponse>>

    /**
     * Detail produk.
     */
    @GET("api/v1/produk/{id}")
    suspend fun getProdukDetail(@Path("id") id: Long): Response<ProdukResponse>

    /**
     * Same GET api/v1/produk/{id} and result type as getProdukDetail, so a path change on one must
     * be made on the other too.
     */
    @GET("api/v1/produk/{id}")
    suspend fun show(@Path("id") id: Long): Response<ProdukResponse>
}
