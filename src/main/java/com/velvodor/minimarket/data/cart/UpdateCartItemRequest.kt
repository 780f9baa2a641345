/*
 * Request body carrying the new quantity, which Gson writes as a qty field.
 */
package com.velvodor.minimarket.data.cart

import com.google.gson.annotations.SerializedName

data class UpdateCartItemRequest(
    @SerializedName("qty")
    val qty: Int
)
