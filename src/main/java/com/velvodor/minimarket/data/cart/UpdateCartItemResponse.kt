/*
 * Gson model for the reply to a cart quantity update; every field has a default, so missing JSON
 * keys leave success false and the rest null.
 */
package com.velvodor.minimarket.data.cart

import com.google.gson.annotations.SerializedName

data class UpdateCartItemResponse(
    @SerializedName("success")
    val success: Boolean = false,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("applied_qty")
    val appliedQty: Int? = null,

    @SerializedName("stock")
    val stock: Int? = null,

    @SerializedName("total_qty")
    val totalQty: Int? = null,

    @SerializedName("item")
    val item: CartItemDto? = null
)
