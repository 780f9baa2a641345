/*
 * One courier quote mapped by Gson; etd and note default to null, and ShippingCostResponse can
 * build one from a lone fee.
 */
package com.velvodor.minimarket.data.shipping

import com.google.gson.annotations.SerializedName

data class ShippingOptionDto(
    @SerializedName("courier") val courier: String,
    @SerializedName("service") val service: String,
    @SerializedName("etd") val etd: String? = null,
    @SerializedName("cost") val cost: Double,
    @SerializedName("note") val note: String? = null
)
