/*
 * Loads the order status list and the order list from two API calls and publishes both, plus a
 * derived active order and error text, as one OrdersUiState through a StateFlow. loadOrders runs
 * in viewModelScope. It first marks the state as loading. It then calls the status API and the
 * orders API one after the other and sorts the statuses with statusComparator. Any exception
 * replaces the whole state with empty lists and a network error message.
 */
package com.velvodor.minimarket.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvodor.minimarket.data.orders.OrderStatusMasterDto
import com.velvodor.minimarket.data.orders.OrderSummaryDto
import com.velvodor.minimarket.network.ApiClient
import java.util.Comparator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class OrdersViewModel : ViewModel() {

    /**
     * The state starts with isLoading true, so observers see a loading state before loadOrders has
     * run.
     */
    private val _uiState = MutableStateFlow(OrdersUiState(isLoading = true))
    val uiState: StateFlow<OrdersUiState> = _uiState

    // ===============================
    // COMPARATOR SORT BY urutStapes/idStapes
    // ===============================
    private val statusComparator = object : Comparator<OrderStatusMasterDto> {
        // Statuses with a null urutStapes get Int.MAX_VALUE and so sort after every numbered one,
        // and ties fall back to idStapes ascending. For example, (urut 2, id 5), (null, id 1) and
        // (urut 2, id 3) sort to id 3, id 5, id 1.
        override fun compare(a: OrderStatusMasterDto, b: OrderStatusMasterDto): Int {
            val ua = a.urutStapes ?: Int.MAX_VALUE
            val ub = b.urutStapes ?: Int.MAX_VALUE
            if (ua != ub) return ua.compareTo(ub)

            if (a.idStapes != b.idStapes) return a.idStapes.compareTo(b.idStapes)

            return 0
        }
    }

    fun loadOrders() {
        viewModelScope.launch {
            // reset state loading
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)

            try {
                val statusResp = ApiClient.orderStatusApi.listStatuses()
                // The orders request starts only after the status request returns, and an
                // exception from either one skips to the catch block.
                val ordersResp = ApiClient.ordersApi.getOrders()

                // ============ STATUS LIST ============
                val statusBody = statusResp.body()
                // Statuses are kept only when the HTTP call succeeded, the body is present and its
                // own success flag is true, so any other case yields an empty list.
                val statuses: List<OrderStatusMasterDto> = if (statusResp.isSuccessful && statusBody != null && statusBody.success) {
                    statusBody.list().sortedWith(statusComparator)
                } else {
                    emptyList()
                }

                // ============ ORDERS LIST ============
                val orders: List<OrderSummaryDto> = if (ordersResp.isSuccessful) {
                    // A failed orders call leaves the list empty but does not discard statuses
                    // that did load.
                    ordersResp.body()?.orders ?: emptyList()
                } else {
                    emptyList()
                }

                // The first match in API order is taken, and an order with a null status counts as
                // active because null equals neither name.
                val activeOrder: OrderSummaryDto? = orders.firstOrNull { order ->
                    val status = order.status?.namaStatus
                    status != "Selesai" && status != "Dibatalkan"
                }

                // ============ ERROR TEXT ============
                val errorMessage: String? = when {
                    // The branch order sets priority. An HTTP failure on statuses comes first,
                    // then empty statuses with the server's message, and an orders failure is
                    // reported only when statuses are not empty.
                    statuses.isEmpty() &&
                            !statusResp.isSuccessful ->
                        "Gagal memuat status pesanan (${statusResp.code()})"

                    statuses.isEmpty() ->
                        statusBody?.message ?: "Status pesanan kosong / tidak valid"

                    !ordersResp.isSuccessful ->
                        "Gagal memuat pesanan (${ordersResp.code()})"

                    else -> null
                }

                // ============ UPDATE UI STATE ============
                _uiState.value = OrdersUiState(
                    isLoading = false,
                    statuses = statuses,
                    orders = orders,
                    activeOrder = activeOrder,
                    error = errorMessage
                )

            } catch (e: Exception) {
                e.printStackTrace()
                _uiState.value = OrdersUiState(
                    isLoading = false,
                    statuses = emptyList(),
                    orders = emptyList(),
                    activeOrder = null,
                    error = "Terjadi kesalahan jaringan"
                )
            }
        }
    }
}
