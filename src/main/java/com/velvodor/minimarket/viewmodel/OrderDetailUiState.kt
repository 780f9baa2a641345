/*
 * Bundles the order-detail screen's state into one immutable value; every field has a default, so
 * an empty constructor gives an idle state with no order, rekenings or messages.
 */
package com.velvodor.minimarket.viewmodel

import com.velvodor.minimarket.data.orders.OrderDetailDto
import com.velvodor.minimarket.data.rekening.RekeningDto

data class OrderDetailUiState(
    val isLoading: Boolean = false,
    val isUploading: Boolean = false,
    val isLoadingRekening: Boolean = false,
    val rekenings: List<RekeningDto> = emptyList(),
    val rekeningError: String? = null,

    val order: OrderDetailDto? = null,
    val error: String? = null,
    val uploadMessage: String? = null
)
