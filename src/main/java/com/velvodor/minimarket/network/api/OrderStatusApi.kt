/*
 * Retrofit call that lists the order statuses the server offers, wrapped in a list response
 * object.
 */
package com.velvodor.minimarket.network.api

import com.velvodor.minimarket.data.orders.OrderStatusListResponse
import retrofit2.Response
import retrofit2.http.GET

interface OrderStatusApi {
    @GET("api/v1/order-statuses")
    suspend fun listStatuses(): Response<OrderStatusListResponse>
}
