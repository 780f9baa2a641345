package com.velvodor.minimarket.data.shipping

import com.google.gson.annotations.SerializedName

/**
 * Respons biaya pengiriman.
 * Backend bisa mengirim estimasi ongkir kurir (`options`) ATAU data coverage radius
 * (`in_coverage`, `distance_km`, `radius_km`).
 */
data class ShippingCostResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String? = null,
    @SerializedName("in_coverage") val inCoverage: Boolean? = null,
    @SerializedName("distance_km") val distanceKm: Double? = null,
    @SerializedName("radius_km") val radiusKm: Double? = null,
    /** Biaya ongkir tunggal (`fee` atau `cost`). */
    @SerializedName("fee", alternate = ["cost"]) val fee: Double? = null,
    @SerializedName("options") val options: List<ShippingOptionDto> = emptyList()
) {
    /**
     * Alias of fee only, with no fallback to options; use resolvedFee() for that.
     */
    val cost: Double?
        get() = fee

    /** Biaya ongkir: `fee` jika ada, selainnya biaya opsi pertama. */
    fun resolvedFee(): Double? = fee ?: options.firstOrNull()?.cost

    /** Dalam radius layanan? Field `in_coverage` jika ada, selainnya jarak ≤ radius, selainnya ongkir > 0. */
    fun isCovered(): Boolean {
        // An explicit in_coverage wins, even when distance and radius would disagree.
        inCoverage?.let { return it }
        val dist = distanceKm
        val radius = radiusKm
        // The boundary counts as covered: distance 5.0 with radius 5.0 returns true.
        if (dist != null && radius != null) return dist <= radius
        // A missing or zero fee means not covered.
        return resolvedFee()?.let { it > 0.0 } == true
    }

    /**
     * Opsi yang dipakai checkout: `options` pertama dari backend; dalam radius tanpa array
     * `options`, bentuk opsi tunggal dari ongkir. `null` = di luar radius.
     */
    fun resolvedOptionIfCovered(): ShippingOptionDto? {
        if (!isCovered()) return null
        // A backend option is taken unchanged, even when fee is also present.
        options.firstOrNull()?.let { return it }
        // Covered with neither fee nor options still yields null.
        val feeVal = resolvedFee() ?: return null
        return ShippingOptionDto(
            courier = "gosend",
            service = "kurir_minimarket",
            cost = feeVal,
            note = message
        )
    }
}
