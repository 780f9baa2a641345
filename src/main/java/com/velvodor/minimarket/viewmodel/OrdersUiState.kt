/*
 * Holds the orders screen state: status list, order summaries, the selected active order, loading
 * flag and error.
 */
package com.velvodor.minimarket.viewmodel

import com.velvodor.minimarket.data.orders.OrderStatusMasterDto
import com.velvodor.minimarket.data.orders.OrderSummaryDto

data class OrdersUiState(
    val isLoading: Boolean = false,
    val statuses: List<OrderStatusMasterDto> = emptyList(),
    val orders: List<OrderSummaryDto> = emptyList(),
    val activeOrder: OrderSummaryDto? = null,
    val error: String? = null
)
