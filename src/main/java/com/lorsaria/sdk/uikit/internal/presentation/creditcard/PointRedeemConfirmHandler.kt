/*
 * Starts a charge that uses points, built from the form's saved-card choice, contact fields and
 * promo, then turns on the loading state.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import androidx.compose.runtime.MutableState
import com.lorsaria.sdk.uikit.internal.view.CardItemState

internal class PointRedeemConfirmHandler constructor(
    private val viewModel: CreditCardViewModel?,
    private val cardItemState: CardItemState,
    private val activity: CreditCardActivity,
    private val loadingState: MutableState<Boolean>) : Function1<Double, Unit> {
    override fun invoke(redeemAmount: Double) {
        viewModel?.chargeWithPoint(
            cardItemState.isSavedCardChecked,
            cardItemState.customerEmail.text,
            cardItemState.customerPhone.text,
            cardItemState.promoId,
            redeemAmount,
            activity.snapToken.value as String
        )
        // Loading turns on even when the view model is null, because this line is outside the safe
        // call.
        loadingState.value = true
    }
}
