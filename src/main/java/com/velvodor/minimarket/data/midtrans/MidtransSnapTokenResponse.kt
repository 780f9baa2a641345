/*
 * Server token reply, whose helpers treat blank strings as missing.
 */
package com.velvodor.minimarket.data.midtrans

import com.google.gson.annotations.SerializedName

data class MidtransSnapTokenResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String? = null,
    @SerializedName("snap_token") val snapToken: String? = null,
    @SerializedName("token") val token: String? = null,
    @SerializedName("redirect_url") val redirectUrl: String? = null
) {
    /**
     * snap_token wins over token, so "  " with "abc" gives "abc", and both blank gives null.
     */
    fun resolvedSnapToken(): String? = snapToken?.takeIf { it.isNotBlank() } ?: token?.takeIf { it.isNotBlank() }
    fun resolvedRedirectUrl(): String? = redirectUrl?.takeIf { it.isNotBlank() }
}
