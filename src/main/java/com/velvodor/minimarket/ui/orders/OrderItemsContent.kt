/*
 * Renders one row of a lazy order list. The order at the given index becomes a card that opens its
 * detail route when clicked, followed by fixed spacing.
 */
package com.velvodor.minimarket.ui.orders

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velvodor.minimarket.data.orders.OrderSummaryDto

// ─── Order list UI ────────────────────────────────────────────────────────────

internal class OrderItemsContent(
    private val items         : List<OrderSummaryDto>,
    private val navController : NavHostController
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, itemIndex: Int) {
        // Indexes directly, so itemIndex must be within items or this throws.
        val order = items[itemIndex]
        OrderItemCard(
            dto        = order,
            onClick    = { navController.navigate("orderDetail/${order.idPen}") }
        )
        // A spacer follows every card, including the last one.
        Spacer(modifier = Modifier.height(10.dp))
    }
}
