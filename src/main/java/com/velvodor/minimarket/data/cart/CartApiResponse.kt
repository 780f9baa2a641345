/*
 * Gson response carrying a success flag and a cart that may be null.
 */
package com.velvodor.minimarket.data.cart

import com.google.gson.annotations.SerializedName

data class CartApiResponse(
    @SerializedName("success")
    val success: Boolean,

    @SerializedName("cart")
    val cart: CartDto?
)
