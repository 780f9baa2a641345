/*
 * JSON envelope that pairs a success flag with one order, which may be null.
 */
package com.velvodor.minimarket.data.orders

import com.google.gson.annotations.SerializedName

data class OrderDetailResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("order")
    val order: OrderDetailDto?,
)
