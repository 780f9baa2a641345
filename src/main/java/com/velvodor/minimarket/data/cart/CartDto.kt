/*
 * Gson cart model whose status may be null; the empty-items default applies when it is built in
 * Kotlin code.
 */
package com.velvodor.minimarket.data.cart

import com.google.gson.annotations.SerializedName

data class CartDto(
    @SerializedName("id_krj")
    val idKrj: Long,

    @SerializedName("status_krj")
    val statusKrj: String? = null,

    @SerializedName("items")
    val items: List<CartItemDto> = emptyList()
)
