/*
 * Gson model for one rekening entry whose JSON keys map to camelCase properties; id is the only
 * property that is non-nullable and has no default.
 */
package com.velvodor.minimarket.data.rekening

import com.google.gson.annotations.SerializedName

data class RekeningDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("bank")
    val bank: String? = null,
    @SerializedName("no_rekening")
    val noRekening: String? = null,
    @SerializedName("atas_nama")
    val atasNama: String? = null,
    @SerializedName("cabang")
    val cabang: String? = null,
    @SerializedName("keterangan")
    val keterangan: String? = null,
)
