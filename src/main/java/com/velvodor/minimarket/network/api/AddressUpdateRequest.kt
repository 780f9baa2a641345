/*
 * Sends the same JSON keys as AddressCreateRequest, so both calls send one shape under different
 * property names.
 */
package com.velvodor.minimarket.network.api

import com.google.gson.annotations.SerializedName

data class AddressUpdateRequest(
    @SerializedName("penerima") val namaPenerima: String?,
    @SerializedName("alamat") val alamatPengiriman: String,
    @SerializedName("detail_alamat") val detailAlamat: String?,
    @SerializedName("is_default") val isDefault: Boolean,
    @SerializedName("lat") val latitude: Double?,
    @SerializedName("lon") val longitude: Double?
)
