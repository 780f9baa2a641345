/*
 * Forwards a card-number edit and then, while a denial is shown, lifts the denial and the
 * invalid-number mark.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import com.lorsaria.sdk.uikit.internal.view.CardItemState

/** @suppress */
// kotlin.jvm.functions.Function1<androidx.compose.ui.text.input.TextFieldValue, Unit>
internal class SavedCardNumberChangeHandler(
    private val onValueChange: (TextFieldValue) -> Unit,
    private val transactionDenied: State<Boolean>?,
    private val viewModel: CreditCardViewModel?,
    private val cardItemState: CardItemState,
) : Function1<TextFieldValue, Unit> {

    override fun invoke(value: TextFieldValue) {
        // The edit reaches the caller's handler before any reset, whatever the denial state.
        onValueChange(value)
        // A null denial state counts as not denied.
        if (transactionDenied != null && transactionDenied.value) {
            // A null view model skips the reset, but the invalid-number mark is still cleared.
            viewModel?.resetIsTransactionDenied()
            cardItemState.cardNumberInvalid = false
        }
    }
}
