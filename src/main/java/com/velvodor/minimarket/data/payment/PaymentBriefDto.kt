/*
 * Gson model for a short payment summary that binds the API's snake_case keys to Kotlin
 * properties, all of them nullable with null defaults.
 */
package com.velvodor.minimarket.data.payment

import com.google.gson.annotations.SerializedName

data class PaymentBriefDto(
    @SerializedName("id_pem")
    val idPem: Long? = null,
    @SerializedName("status_pem")
    val statusPem: String? = null,
    @SerializedName("bukti_url")
    val buktiUrl: String? = null,
    @SerializedName("uploaded_at")
    val uploadedAt: String? = null,
    @SerializedName("upload_count")
    val uploadCount: Int? = null,
)
