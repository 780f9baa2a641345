/*
 * Shipping-cost request body, mapped by Gson to the snake_case keys in each annotation.
 */
package com.velvodor.minimarket.data.shipping

import com.google.gson.annotations.SerializedName

/**
 * Coordinates and address default to null; method, weight and item value must always be given.
 */
data class ShippingCostRequest(
    @SerializedName("shipping_method") val shippingMethod: String,
    @SerializedName("shipping_lat") val shippingLat: Double? = null,
    @SerializedName("shipping_lon") val shippingLon: Double? = null,
    @SerializedName("shipping_address") val shippingAddress: String? = null,
    @SerializedName("weight_gram") val weightGram: Int,
    @SerializedName("item_value") val itemValue: Double
)
