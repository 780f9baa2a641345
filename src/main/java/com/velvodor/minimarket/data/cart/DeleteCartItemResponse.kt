/*
 * Gson model for the server's reply after a cart item is deleted.
 */
package com.velvodor.minimarket.data.cart

import com.google.gson.annotations.SerializedName

data class DeleteCartItemResponse(
    @SerializedName("success")
    val success: Boolean,

    @SerializedName("message")
    val message: String? = null
)
