/*
 * Builds the checkout-from-cart request body that Gson serializes, with fulfillment either pickup
 * or gosend. The pickup factory nulls every shipping field, while the gosend factory takes
 * coordinates, address and shipping option as non-null arguments. validateForBackend rechecks
 * these rules on any instance, since the primary constructor accepts any mix, and returns the
 * first failing Indonesian message or null when the request passes.
 */
package com.velvodor.minimarket.data.cart

import com.velvodor.minimarket.data.shipping.ShippingOptionDto
import com.google.gson.annotations.SerializedName

data class CheckoutFromCartRequest(
    @SerializedName("id_krj") val idKrj: Long,

    @SerializedName("items")
    val items: List<CheckoutItemRequest>,

    @SerializedName("channel")
    val channel: String = "online",

    // ======================
    // FULFILLMENT
    // ======================
    @SerializedName("metode_pengiriman")
    val metodePengiriman: String,

    // Wajib untuk Kirim
    @SerializedName("shipping_lat")
    val shippingLat: Double? = null,

    @SerializedName("shipping_lon")
    val shippingLon: Double? = null,

    // Wajib untuk Kirim
    @SerializedName("shipping_address")
    val shippingAddress: String? = null,

    // ======================
    // ONGKIR dari FE
    // ======================
    @SerializedName("shipping_option")
    val shippingOption: ShippingOptionDto? = null,

    // ======================
    // OPTIONAL
    // ======================
    @SerializedName("catatan")
    val catatan: String? = null
) {

    companion object {
        fun pickup(
            idKrj: Long,
            items: List<CheckoutItemRequest>,
            channel: String = "online",
            catatan: String? = null
        ): CheckoutFromCartRequest =
            CheckoutFromCartRequest(
                idKrj = idKrj,
                items = items,
                channel = channel,
                metodePengiriman = "pickup",
                shippingLat = null,
                shippingLon = null,
                shippingAddress = null,
                shippingOption = null,
                catatan = catatan
            )

        /**
         * The non-null parameters make the caller supply everything validateForBackend checks for
         * gosend, except the cost inside the option, which can still be null or negative.
         */
        fun gosend(
            idKrj: Long,
            items: List<CheckoutItemRequest>,
            shippingLat: Double,
            shippingLon: Double,
            shippingAddress: String,
            shippingOption: ShippingOptionDto,
            channel: String = "online",
            catatan: String? = null
        ): CheckoutFromCartRequest {
            return CheckoutFromCartRequest(
                idKrj = idKrj,
                items = items,
                channel = channel,
                metodePengiriman = "gosend",
                shippingLat = shippingLat,
                shippingLon = shippingLon,
                shippingAddress = shippingAddress,
                shippingOption = shippingOption,
                catatan = catatan
            )
        }
    }

    /**
     * Validasi ringan murni data class (tanpa Context).
     */
    fun validateForBackend(): String? {
        // Empty items are rejected before the method is looked at, so even a pickup request with
        // no lines fails.
        if (items.isEmpty()) return "Item checkout kosong."

        // Matching is exact and case-sensitive, so "Pickup" or "GOSEND" falls through to the
        // invalid-method message.
        return when (metodePengiriman) {
            "pickup" -> null

            "gosend" -> {
                if (shippingLat == null || shippingLon == null) return "Untuk Kirim, lokasi (lat/lon) wajib diisi."
                if (shippingAddress.isNullOrBlank()) return "Untuk Kirim, alamat pengiriman wajib diisi."
                // Cost is read through the option, so a missing option and a missing cost produce
                // the same message.
                val cost = shippingOption?.cost
                if (cost == null) return "Untuk Kirim, ongkir wajib dikirim (shipping_option.cost)."
                // Only negative cost fails: a cost of -5 returns the invalid message, while a cost
                // of 0 passes and returns null.
                if (cost < 0) return "Ongkir tidak valid."
                null
            }

            else -> "Metode pengiriman tidak valid."
        }
    }
}
