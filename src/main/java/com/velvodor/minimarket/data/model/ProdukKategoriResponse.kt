/*
 * With no SerializedName, Gson matches JSON keys to the property names as written.
 */
package com.velvodor.minimarket.data.model

data class ProdukKategoriResponse(
    val id_prokat: Long,
    val nm_prokat: String
)
