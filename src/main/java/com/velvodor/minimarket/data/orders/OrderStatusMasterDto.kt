/*
 * Gson-mapped order status row with an id, two alternative name fields and an optional sort
 * position.
 */
package com.velvodor.minimarket.data.orders

import com.google.gson.annotations.SerializedName

data class OrderStatusMasterDto(
    @SerializedName("id_stapes") val idStapes: Long = 0L,
    @SerializedName("nama_status") val namaStatus: String? = null,
    @SerializedName("nm_stapes") val nmStapes: String? = null,
    @SerializedName("urut_stapes") val urutStapes: Int? = null
) {
    /**
     * The first trimmed, non-blank name wins: namaStatus, then nmStapes, else "-". For example,
     * namaStatus "  " with nmStapes " Paid " gives "Paid".
     */
    fun displayName(): String =
        namaStatus?.trim()?.takeIf { it.isNotBlank() }
            ?: nmStapes?.trim()?.takeIf { it.isNotBlank() }
            ?: "-"
}
