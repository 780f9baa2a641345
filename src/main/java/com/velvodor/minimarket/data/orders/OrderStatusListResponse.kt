/*
 * Gson-mapped envelope for a list of order statuses, carrying a success flag and an optional
 * message.
 */
package com.velvodor.minimarket.data.orders

import com.google.gson.annotations.SerializedName

data class OrderStatusListResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String? = null,
    @SerializedName("statuses") val statuses: List<OrderStatusMasterDto>? = null,
    @SerializedName("data") val data: List<OrderStatusMasterDto>? = null
) {
    /**
     * A non-null "statuses" wins even when empty; otherwise "data" is used, or an empty list if
     * both are absent.
     */
    fun list(): List<OrderStatusMasterDto> = statuses ?: data.orEmpty()
}
