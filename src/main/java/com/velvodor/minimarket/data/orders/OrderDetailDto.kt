/*
 * Gson fills this class from one order's JSON using the SerializedName keys. The three money
 * totals are non-null Doubles. Shipping, cancellation, payment, status and timestamp fields are
 * nullable, and items defaults to an empty list when the class is built directly in Kotlin. The
 * payment deadline can arrive under two different keys, and resolvedPaymentDeadlineAt merges them
 * into one value.
 */
package com.velvodor.minimarket.data.orders

import com.google.gson.annotations.SerializedName

/**
 * resolvedPaymentDeadlineAt returns null only when both deadline keys are absent. If the JSON
 * carries only "payment_deadline_at", that value is returned unchanged.
 */
data class OrderDetailDto(
    @SerializedName("id_pen")
    val idPen: Long,
    @SerializedName("channel")
    val channel: String?,
    @SerializedName("total_bruto")
    val totalBruto: Double,
    @SerializedName("diskon_total")
    val diskonTotal: Double,
    @SerializedName("total_netto")
    val totalNetto: Double,
    @SerializedName("ongkir")
    val ongkir: Double? = null,
    @SerializedName("payment_deadline_at")
    val paymentDeadlineAt: String? = null,
    @SerializedName("payment_dedline_at")
    val paymentDedlineAt: String? = null,
    @SerializedName("canceled_at")
    val canceledAt: String? = null,
    @SerializedName("canceled_reason")
    val canceledReason: String? = null,
    @SerializedName("metode_pengiriman")
    val metodePengiriman: String? = null,
    @SerializedName("shipping_payload")
    val shippingPayload: String? = null,
    @SerializedName("pembayaran")
    val pembayaran: PaymentDto? = null,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("status")
    val status: OrderStatusDto?,
    @SerializedName("items")
    val items: List<OrderItemDto> = emptyList(),
) {
    // The misspelled "payment_dedline_at" field takes precedence when present.
    fun resolvedPaymentDeadlineAt(): String? = paymentDedlineAt ?: paymentDeadlineAt
}
