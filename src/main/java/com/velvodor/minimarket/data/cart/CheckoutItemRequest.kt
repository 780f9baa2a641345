/*
 * Gson body for one checkout line: a cart item id and quantity.
 */
package com.velvodor.minimarket.data.cart

import com.google.gson.annotations.SerializedName

data class CheckoutItemRequest(
    @SerializedName("id_krjitem") val idKrjitem: Long,
    @SerializedName("qty") val qty: Int
)
