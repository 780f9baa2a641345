/*
 * Order status read from id_stapes and nm_stapes, where both the id and the name may be null.
 */
package com.velvodor.minimarket.data.orders

import com.google.gson.annotations.SerializedName

data class OrderStatusDto(
    @SerializedName("id_stapes")
    val idStapes: Long?,
    @SerializedName("nm_stapes")
    val namaStatus: String?,
)
