/*
 * Retrofit call that posts a shipping cost request and returns the cost response. The raw Response
 * leaves status checks to the caller.
 */
package com.velvodor.minimarket.network.api

import com.velvodor.minimarket.data.shipping.ShippingCostRequest
import com.velvodor.minimarket.data.shipping.ShippingCostResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

// Endpoint:
// - POST /api/v1/shipping/cost
interface ShippingApi {
    @POST("api/v1/shipping/cost")
    suspend fun cost(@Body req: ShippingCostRequest): Response<ShippingCostResponse>
}
