/*
 * Tracks focus of the normal card number field and, when the field gains focus after a denied
 * transaction, resets the denial and the card-number error.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import androidx.compose.runtime.State
import com.lorsaria.sdk.uikit.internal.view.CardItemState

/** @suppress */
// kotlin.jvm.functions.Function1<java.lang.Boolean, Unit>
internal class NormalCardNumberFocusHandler(
    private val cardItemState: CardItemState,
    private val transactionDenied: State<Boolean>?,
    private val activity: CreditCardActivity,
) : Function1<Boolean, Unit> {

    override fun invoke(isFocused: Boolean) {
        cardItemState.cardTexFieldFocused = isFocused

        // Losing focus only updates the flag; the reset needs focus gained and transactionDenied
        // both non-null and true.
        if (isFocused) {
            if (transactionDenied != null && transactionDenied.value) {
                activity.viewModelState.value.resetIsTransactionDenied()
                cardItemState.cardNumberInvalid = false
            }
        }
    }
}
