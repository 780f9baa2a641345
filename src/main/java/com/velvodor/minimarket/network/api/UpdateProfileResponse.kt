/*
 * Reply to the profile update, holding the success flag, a message and the anggota record when the
 * server sends one.
 */
package com.velvodor.minimarket.network.api

import com.google.gson.annotations.SerializedName

data class UpdateProfileResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String? = null,
    @SerializedName("anggota") val anggota: AnggotaDto? = null
)
