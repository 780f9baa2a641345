/*
 * Gson cart line holding server price and subtotal snapshots, an optional nested product and
 * derived display fields.
 */
package com.velvodor.minimarket.data.cart

import com.google.gson.annotations.SerializedName

data class CartItemDto(
    @SerializedName("id_krjitem")
    val idKrjitem: Long,

    @SerializedName("id_krj")
    val idKrj: Long,

    @SerializedName("id_pro")
    val idPro: Long,

    @SerializedName("jmlh")
    val quantity: Int,

    @SerializedName("harga_snapshot")
    val hargaSnapshot: Double,

    @SerializedName("subtotal_snapshot")
    val subtotalSnapshot: Double,

    @SerializedName("produk")
    val produk: CartProdukDto? = null
) {
    /**
     * Falls back to a label built from the id when the product or its name is null, so id_pro 7
     * gives "Produk #7".
     */
    val namaProduk: String
        get() = produk?.nmPro ?: "Produk #$idPro"

    val fotoPro: String?
        get() = produk?.fotoPro
}
