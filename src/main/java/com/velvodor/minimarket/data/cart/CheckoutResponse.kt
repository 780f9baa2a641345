/*
 * Describes the JSON body returned after checkout; each field is bound by @SerializedName to its
 * snake_case key so Gson can read it.
 */
package com.velvodor.minimarket.data.cart

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; Gson can use it,
 * leaving success false and any absent key null.
 */
data class CheckoutResponse(
    @SerializedName("success")
    val success: Boolean = false,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("id_pen")
    val idPen: Long? = null,

    @SerializedName("order_number")
    val orderNumber: String? = null,

    @SerializedName("total_barang")
    val totalBarang: Double? = null,

    @SerializedName("ongkir")
    val ongkir: Double? = null,

    @SerializedName("total_tagihan")
    val totalTagihan: Double? = null,

    @SerializedName("kode_unik")
    val kodeUnik: Int? = null,

    @SerializedName("jumlah_pembayaran")
    val jumlahPembayaran: Double? = null,

    @SerializedName("refno_pem")
    val refnoPem: String? = null,

    @SerializedName("payment_deadline_at")
    val paymentDeadlineAt: String? = null,

    @SerializedName("metode_pengiriman")
    val metodePengiriman: String? = null
)
