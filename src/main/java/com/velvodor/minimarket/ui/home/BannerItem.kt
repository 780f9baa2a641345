package com.velvodor.minimarket.ui.home

// Data class sederhana untuk item banner
data class BannerItem(
    val imageUrl: String,
    val title: String,
    val subtitle: String? = null,
    val onClickRoute: String? = null // Route navigasi saat banner diklik
)
