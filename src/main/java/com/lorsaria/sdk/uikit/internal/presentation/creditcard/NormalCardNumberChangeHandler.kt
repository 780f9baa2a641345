/*
 * Handles card number edits on the normal card form by forwarding the value to the wrapped
 * callback, then clearing a pending transaction denial.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import com.lorsaria.sdk.uikit.internal.view.CardItemState

/** @suppress */
// kotlin.jvm.functions.Function1<androidx.compose.ui.text.input.TextFieldValue, Unit>
internal class NormalCardNumberChangeHandler(
    private val onValueChange: (TextFieldValue) -> Unit,
    private val transactionDenied: State<Boolean>?,
    private val activity: CreditCardActivity,
    private val cardItemState: CardItemState,
) : Function1<TextFieldValue, Unit> {

    override fun invoke(value: TextFieldValue) {
        onValueChange(value)
        // With null or false transactionDenied only the forward happens; when true, the view
        // model's denial flag and the card-number error are both cleared.
        if (transactionDenied != null && transactionDenied.value) {
            activity.viewModelState.value.resetIsTransactionDenied()
            cardItemState.cardNumberInvalid = false
        }
    }
}
