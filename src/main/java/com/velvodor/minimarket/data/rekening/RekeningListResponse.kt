/*
 * Gson model for a reply listing rekening entries; the Kotlin constructor default makes the list
 * empty rather than null.
 */
package com.velvodor.minimarket.data.rekening

import com.google.gson.annotations.SerializedName

data class RekeningListResponse(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("rekenings")
    val rekenings: List<RekeningDto> = emptyList(),
)
