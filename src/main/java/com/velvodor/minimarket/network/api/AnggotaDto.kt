/*
 * Gson model for one anggota record. Every field is nullable and defaults to null, so a missing
 * JSON key leaves that field null.
 */
package com.velvodor.minimarket.network.api

import com.google.gson.annotations.SerializedName

data class AnggotaDto(
    @SerializedName("id_ang") val idAng: Long? = null,
    @SerializedName("nm_ang") val nmAng: String? = null,
    @SerializedName("nohp_ang") val nohpAng: String? = null,
    @SerializedName("customer_user_id") val customerUserId: Long? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null
)
