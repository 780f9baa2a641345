/*
 * Describes a single order line with its product, quantity, unit price and subtotal. Gson accepts
 * each of these under the primary key or any listed alternate name.
 */
package com.velvodor.minimarket.data.orders

import com.velvodor.minimarket.data.model.ProdukResponse
import com.google.gson.annotations.SerializedName

/**
 * With alternates, a payload such as {"qty": 2, "harga": 1.5} still fills quantity and
 * hargaPenitem. If several alternates for one field appear, Gson keeps the last one read.
 */
data class OrderItemDto(
    @SerializedName("id_penitem")
    val idPenitem: Long,
    @SerializedName(value = "id_pro", alternate = ["id_produk", "produk_id"])
    val idPro: Long,
    @SerializedName(value = "jumlah_penitem", alternate = ["qty", "quantity"])
    val quantity: Int,
    @SerializedName(value = "harga_penitem", alternate = ["harga", "price"])
    val hargaPenitem: Double,
    @SerializedName(value = "subtotal_penitem", alternate = ["subtotal", "sub_total"])
    val subtotalPenitem: Double,
    @SerializedName("produk")
    val produk: ProdukResponse?,
)
