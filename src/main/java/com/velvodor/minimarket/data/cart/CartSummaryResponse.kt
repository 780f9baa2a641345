/*
 * Gson-mapped cart summary reply carrying a success flag, an optional message and an optional
 * total quantity.
 */
package com.velvodor.minimarket.data.cart

import com.google.gson.annotations.SerializedName

data class CartSummaryResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String? = null,
    @SerializedName("total_qty") val totalQty: Int? = null
)
