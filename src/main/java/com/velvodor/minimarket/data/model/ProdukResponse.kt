package com.velvodor.minimarket.data.model

/**
 * Only the ids, name, stock and status are non-null. Every price, promo, discount and date field
 * may be null, and the dates stay as unparsed strings.
 */
data class ProdukResponse(
    val id_pro: Long,
    val id_prokat: Long,
    val nm_pro: String,
    val stok_pro: Int,
    val foto_pro: String?,
    val detail_pro: String?,
    val status_pro: Int,
    val user_id: Long?,
    val created_at: String?,
    val updated_at: String?,

    // --- DATA HARGA & PROMO ---
    val harga_tampil: Double?,       // Harga yg dipake
    val harga_saat_ini: Double?,
    val harga_normal: Double?,       // Harga asli
    val harga_promo: Double?,        // Harga diskon
    val is_promo: Boolean?,          // Status promo aktif/tidak
    val tgl_selesai_promo: String?,  // Tanggal akhir promo
    val promo_akhir_indo: String?,   // Tanggal akhir promo, format Indo

    // --- DETAIL DISKON ---
    val diskon_persen: Int?,         // Besar persen diskon
    val potongan_harga: Double?      // Nominal potongan
)
