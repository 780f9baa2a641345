/*
 * Draws the credit card total bar from fixed labels, a live total value and flags derived from
 * order and promo data.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.lorsaria.sdk.uikit.internal.model.CustomerInfo
import com.lorsaria.sdk.uikit.internal.model.ItemInfo
import com.lorsaria.sdk.uikit.internal.view.CardItemState
import com.lorsaria.sdk.uikit.internal.view.SnapTotal

/**
 * Renders the total bar of the credit card page.
 */
internal class SnapTotalContent(
    private val totalLabel: String,
    private val totalAmount: String,
    private val customerInfo: CustomerInfo?,
    private val itemInfo: ItemInfo?,
    private val cardItemState: CardItemState,
    private val onPromoChange: (String) -> Unit,
    private val totalValueState: State<String>
) {
    @Composable
    fun Content() {
        // Reading the State here subscribes this composable, so a new total value recomposes the
        // bar.
        val totalValue = totalValueState.value
        // True if either info is present; for example, a null customerInfo with a non-null
        // itemInfo still gives true.
        val hasOrderDetails = customerInfo != null || itemInfo != null
        // Only a promoId of exactly 0L counts as no promo, and any other value, including a
        // negative one, shows a promo.
        val hasPromo = cardItemState.promoId != 0L
        // The wrapper is only recreated when onPromoChange changes.
        val onPromoChangeStable = remember(onPromoChange) { { promo: String -> onPromoChange(promo) } }
        SnapTotal(
            totalLabel,
            totalAmount,
            totalValue,
            hasOrderDetails,
            hasPromo,
            onPromoChangeStable
        )
    }
}
