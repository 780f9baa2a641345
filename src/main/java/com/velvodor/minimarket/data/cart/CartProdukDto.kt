/*
 * Gson product summary nested in a cart line; every field except id_pro may be null.
 */
package com.velvodor.minimarket.data.cart

import com.google.gson.annotations.SerializedName

data class CartProdukDto(
    @SerializedName("id_pro")
    val idPro: Long,

    @SerializedName("nm_pro")
    val nmPro: String? = null,

    @SerializedName("foto_pro")
    val fotoPro: String? = null,

    @SerializedName("stok_pro")
    val stokPro: Int? = null
)
