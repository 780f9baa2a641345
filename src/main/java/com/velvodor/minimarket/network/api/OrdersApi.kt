/*
 * Retrofit calls that list orders and fetch one order's detail. The detail call puts the order's
 * idPen value in the path.
 */
package com.velvodor.minimarket.network.api

import com.velvodor.minimarket.data.orders.OrderDetailResponse
import com.velvodor.minimarket.data.orders.OrderListResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface OrdersApi {
    @GET("api/v1/orders")
    suspend fun getOrders(): Response<OrderListResponse>

    @GET("api/v1/orders/{id}")
    suspend fun getOrderDetail(@Path("id") idPen: Long): Response<OrderDetailResponse>
}
