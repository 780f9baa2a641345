/*
 * Gson request body sending the id_pro and qty JSON fields.
 */
package com.velvodor.minimarket.data.cart

import com.google.gson.annotations.SerializedName

data class AddToCartRequest(
    @SerializedName("id_pro")
    val idPro: Long,

    @SerializedName("qty")
    val qty: Int
)
