/*
 * Holds one payment record as Gson maps it from the JSON keys named in @SerializedName, with a
 * nested PaymentStatusDto for its status. Every field is nullable and defaults to null, so any key
 * missing from the JSON leaves that field null.
 */
package com.velvodor.minimarket.data.orders

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the nested status from either "status_pembayaran" or "statusPembayaran", but writes
 * it back only under "status_pembayaran".
 */
data class PaymentDto(
    @SerializedName("id_pem") val idPem: Long? = null,
    @SerializedName("metode") val metode: String? = null,
    @SerializedName("jumlah_pem") val jumlahPem: Double? = null,
    @SerializedName("refno_pem") val refnoPem: String? = null,
    @SerializedName("status_pem") val statusPem: String? = null,
    @SerializedName("id_stapem") val idStapem: Long? = null,
    @SerializedName(value = "status_pembayaran", alternate = ["statusPembayaran"])
    val statusPembayaran: PaymentStatusDto? = null,
    @SerializedName("bukti_url") val buktiUrl: String? = null,
    @SerializedName("upload_count") val uploadCount: Int? = null,
    @SerializedName("uploaded_at") val uploadedAt: String? = null,
    @SerializedName("verified_at") val verifiedAt: String? = null,
    @SerializedName("payment_type") val paymentType: String? = null,
    @SerializedName("va_number") val vaNumber: String? = null,
    @SerializedName("bank") val bank: String? = null,
)
