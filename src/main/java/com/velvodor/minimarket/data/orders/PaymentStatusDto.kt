/*
 * Maps a nested payment status object from JSON; each field stays null when its key is absent.
 */
package com.velvodor.minimarket.data.orders

import com.google.gson.annotations.SerializedName

data class PaymentStatusDto(
    @SerializedName("id_stapem") val idStapem: Long? = null,
    @SerializedName("nm_stapem") val namaStatus: String? = null,
    @SerializedName("urut_stapem") val urut: Int? = null,
)
