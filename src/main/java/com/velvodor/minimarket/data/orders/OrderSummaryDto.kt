/*
 * Gson-mapped order summary holding the net total and shipping cost, raw timestamp strings, and
 * nested status and payment objects. The payment deadline can arrive under either of two JSON
 * keys, which resolvedPaymentDeadlineAt merges into one value.
 */
package com.velvodor.minimarket.data.orders

import com.google.gson.annotations.SerializedName

data class OrderSummaryDto(
    @SerializedName("id_pen") val idPen: Long,
    @SerializedName("channel") val channel: String?,
    @SerializedName("total_netto") val totalNetto: Double,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("status") val status: OrderStatusDto?,
    @SerializedName("pembayaran") val pembayaran: PaymentDto? = null,
    @SerializedName("ongkir") val ongkir: Double? = null,
    @SerializedName("payment_deadline_at") val paymentDeadlineAt: String? = null,
    @SerializedName("payment_dedline_at") val paymentDedlineAt: String? = null,
    @SerializedName("canceled_at") val canceledAt: String? = null
) {
    /**
     * Takes the "payment_dedline_at" value when it is present, otherwise "payment_deadline_at". It
     * returns null only when both are missing, and it hands back the raw string without parsing
     * it.
     */
    fun resolvedPaymentDeadlineAt(): String? = paymentDedlineAt ?: paymentDeadlineAt
}
