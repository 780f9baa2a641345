/*
 * JSON envelope that pairs a success flag with a list of order summaries.
 */
package com.velvodor.minimarket.data.orders

import com.google.gson.annotations.SerializedName

data class OrderListResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("orders")
    val orders: List<OrderSummaryDto>,
)
