/*
 * Tracks card number field focus in the saved card layout and, on gaining focus after a denied
 * transaction, resets the denial only for a normal card item.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import androidx.compose.runtime.State
import com.lorsaria.sdk.uikit.internal.view.CardItemState

/** @suppress */
// kotlin.jvm.functions.Function1<java.lang.Boolean, Unit>
internal class SavedCardNumberFocusHandler(
    private val cardItemState: CardItemState,
    private val transactionDenied: State<Boolean>?,
    private val viewModel: CreditCardViewModel?,
) : Function1<Boolean, Unit> {

    override fun invoke(isFocused: Boolean) {
        cardItemState.cardTexFieldFocused = isFocused

        if (isFocused) {
            if (transactionDenied != null && transactionDenied.value) {
                // Other card item types keep both the denial and the card-number error; a null
                // viewModel skips the denial reset but the error is still cleared.
                if (cardItemState.cardItemType == CardItemState.CardItemType.NORMAL_CARD) {
                    viewModel?.resetIsTransactionDenied()
                    cardItemState.cardNumberInvalid = false
                }
            }
        }
    }
}
