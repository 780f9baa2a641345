/*
 * Draws one tab per order status from the observed UI state and keeps the chosen position in
 * shared mutable state. Selection is tracked by index: a click stores the tab's position, and each
 * tab compares itself against that value on recomposition.
 */
package com.velvodor.minimarket.ui.orders

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.style.TextOverflow
import com.velvodor.minimarket.viewmodel.OrdersUiState

// ─── Order list UI ────────────────────────────────────────────────────────────

private class OrderStatusTabs(
    private val state         : State<OrdersUiState>,
    private val selectedTabIndex: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        // If the statuses list shrinks below the stored index, no tab shows as selected.
        state.value.statuses.forEachIndexed { index, status ->
            Tab(
                selected = selectedTabIndex.value == index,
                onClick  = { selectedTabIndex.value = index },
                text     = {
                    Text(
                        status.displayName(),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            )
        }
    }
}
