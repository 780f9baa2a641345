/*
 * Body for creating an address, where the JSON key penerima is fed from label and lat/lon come
 * from latitude and longitude.
 */
package com.velvodor.minimarket.network.api

import com.google.gson.annotations.SerializedName

data class AddressCreateRequest(
    @SerializedName("penerima") val label: String?,
    @SerializedName("alamat") val alamat: String,
    @SerializedName("detail_alamat") val detail_alamat: String?,
    @SerializedName("is_default") val is_default: Boolean,
    @SerializedName("lat") val latitude: Double?,
    @SerializedName("lon") val longitude: Double?
)
