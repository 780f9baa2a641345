/*
 * Retrofit call that lists rekening entries. The active query defaults to 1, so a plain list()
 * call still sends active=1.
 */
package com.velvodor.minimarket.network.api

import com.velvodor.minimarket.data.rekening.RekeningListResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

// Endpoint:
// - GET /api/v1/rekening
interface RekeningApi {
    @GET("api/v1/rekening")
    suspend fun list(@Query("active") active: Int = 1): Response<RekeningListResponse>
}
