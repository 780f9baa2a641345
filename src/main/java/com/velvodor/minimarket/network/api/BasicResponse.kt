/*
 * Gson model for a reply that holds a success flag and an optional message; success reads false
 * when the key is absent.
 */
package com.velvodor.minimarket.network.api

import com.google.gson.annotations.SerializedName

data class BasicResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String? = null
)
