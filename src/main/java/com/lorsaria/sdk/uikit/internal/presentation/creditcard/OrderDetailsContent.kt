/*
 * Records an order-details view through the activity's view model and then draws the order
 * details. The promo info combines the CardItemState's promo name and amount with the order id.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.lorsaria.sdk.uikit.internal.model.CreditCardPromoInfo
import com.lorsaria.sdk.uikit.internal.model.CustomerInfo
import com.lorsaria.sdk.uikit.internal.model.ItemInfo
import com.lorsaria.sdk.uikit.internal.view.CardItemState
import com.lorsaria.sdk.uikit.internal.view.SnapPaymentOrderDetails

/**
 * Tracks the order details view and renders the order details.
 */
internal class OrderDetailsContent(
    private val activity: CreditCardActivity,
    private val orderId: String,
    private val customerInfo: CustomerInfo?,
    private val itemInfo: ItemInfo?,
    private val cardItemState: CardItemState
) {
    @Composable
    fun Content() {
        // The view model is read from the activity on every composition and is not cached in a
        // field.
        val vm: CreditCardViewModel = activity.creditCardViewModel
        // The view is tracked once per order id, not again on each recomposition.
        LaunchedEffect(orderId) { vm.trackOrderDetailsViewed(orderId) }
        // The promo name and amount are read at composition, so later changes appear only after a
        // recomposition.
        SnapPaymentOrderDetails(
            customerInfo,
            itemInfo,
            CreditCardPromoInfo(
                cardItemState.promoName,
                cardItemState.promoAmount,
                orderId
            )
        )
    }
}
