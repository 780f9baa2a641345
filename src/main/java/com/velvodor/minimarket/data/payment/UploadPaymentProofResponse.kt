/*
 * Gson model for the reply to a payment-proof upload, wrapping the outcome and the nested payment
 * summary.
 */
package com.velvodor.minimarket.data.payment

import com.google.gson.annotations.SerializedName

data class UploadPaymentProofResponse(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("payment")
    val payment: PaymentBriefDto? = null,
)
