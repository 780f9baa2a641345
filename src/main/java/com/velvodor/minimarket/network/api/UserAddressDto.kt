/*
 * Holds one address record as the API sends it, mapped by Gson, where only the id is required.
 * Helpers turn its nullable string fields into a single display line and parsed coordinates, and
 * the account screen's getters pass through to those fields and helpers.
 */
package com.velvodor.minimarket.network.api

import com.google.gson.annotations.SerializedName

data class UserAddressDto(
    @SerializedName("id_alamat")
    val idAlamat: Long,

    @SerializedName("customer_user_id")
    val customerUserId: Long? = null,

    @SerializedName("penerima")
    val penerima: String? = null,

    @SerializedName("alamat")
    val alamat: String? = null,

    @SerializedName("detail_alamat")
    val detailAlamat: String? = null,

    @SerializedName("kelurahan")
    val kelurahan: String? = null,

    @SerializedName("kecamatan")
    val kecamatan: String? = null,

    @SerializedName("kota")
    val kota: String? = null,

    @SerializedName("provinsi")
    val provinsi: String? = null,

    @SerializedName("kodepos")
    val kodepos: String? = null,

    @SerializedName("lat")
    val lat: String? = null,

    @SerializedName("lon")
    val lon: String? = null,

    @SerializedName("is_default")
    val isDefault: Boolean? = null,

    @SerializedName("created_at")
    val createdAt: String? = null,

    @SerializedName("updated_at")
    val updatedAt: String? = null
) {
    /**
     * Teks alamat untuk ditampilkan user.
     * Urutan: alamat + detail_alamat + kecamatan + kota
     */
    fun displayText(): String {
        // Nulls become empty and padding is trimmed, so the blank filters below drop missing
        // parts.
        val street = alamat.orEmpty().trim()
        val detail = detailAlamat.orEmpty().trim()
        val kec = kecamatan.orEmpty().trim()
        val kota = kota.orEmpty().trim()

        // For example, "Jl. Mawar 5" and "Blok C" give "Jl. Mawar 5 - Blok C"; if both are blank,
        // this is empty and is filtered out next.
        val left = listOf(street, detail)
            .filter { it.isNotBlank() }
            .joinToString(" - ")

        // If every part is blank, the result falls back to the id, e.g. "Alamat #12".
        return listOf(left, kec, kota)
            .filter { it.isNotBlank() }
            .joinToString(", ")
            .ifBlank { "Alamat #$idAlamat" }
    }

    /**
     * Coordinates arrive as text, so null or unparsable values give null instead of throwing.
     */
    fun latDouble(): Double? = lat?.toDoubleOrNull()
    fun lonDouble(): Double? = lon?.toDoubleOrNull()

    // The account screen's names for the recipient label, note and coordinates.
    val label: String get() = penerima.orEmpty()
    /**
     * Unlike in displayText, this value is returned untrimmed and may be null.
     */
    val catatan: String? get() = detailAlamat
    val latitude: Double? get() = latDouble()
    val longitude: Double? get() = lonDouble()
}
