/*
 * Renders one order line item for each index, followed by an 8 dp gap, as the per-index content of
 * a lazy list.
 */
package com.velvodor.minimarket.ui.orders

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velvodor.minimarket.data.orders.OrderItemDto

/** LazyListScope.items block lambda (order detail line items). */
private class OrderItemRows(
    private val items: List<OrderItemDto>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // An index outside the bounds of items throws.
        val it = items[index]
        OrderItemRow(it)
        // The spacer follows every row, including the last, so the list ends with a gap.
        Spacer(Modifier.height(8.dp))
    }
}
