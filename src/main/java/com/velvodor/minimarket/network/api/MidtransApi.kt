/*
 * Retrofit calls for Midtrans payments. Two routes return a Snap token: one reads its input from a
 * request body, the other takes the order's id_pen in the path. A third call looks up the payment
 * status.
 */
package com.velvodor.minimarket.network.api

import com.velvodor.minimarket.data.midtrans.MidtransSnapTokenRequest
import com.velvodor.minimarket.data.midtrans.MidtransSnapTokenResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MidtransApi {

    @POST("api/v1/payments/midtrans/token")
    suspend fun createSnapToken(
        @Body req: MidtransSnapTokenRequest
    ): Response<MidtransSnapTokenResponse>

    @POST("api/v1/midtrans/{id_pen}/snap-token")
    suspend fun createSnapTokenByPath(
        @Path("id_pen") idPen: Long
    ): Response<MidtransSnapTokenResponse>

    /**
     * The body type is left untyped, so callers parse the status fields themselves.
     */
    @GET("api/v1/payments/midtrans/status")
    suspend fun getStatus(
        @Query("id_pen") idPen: Long
    ): Response<Any>
}
