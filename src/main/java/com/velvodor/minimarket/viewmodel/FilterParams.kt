package com.velvodor.minimarket.viewmodel

/**
 * Data class untuk parameter filter aktif.
 */
data class FilterParams(
    val kategoriId: Long?,
    val keyword: String?,    // search query
    val isPromo: Int?,
    val sort: String?
)
