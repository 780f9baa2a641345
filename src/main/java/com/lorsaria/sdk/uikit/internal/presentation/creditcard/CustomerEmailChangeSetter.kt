/*
 * Callback that writes each new email text field value it receives straight into the shared
 * CardItemState.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import androidx.compose.ui.text.input.TextFieldValue
import com.lorsaria.sdk.uikit.internal.view.CardItemState

/** @suppress */
// kotlin.jvm.functions.Function1<androidx.compose.ui.text.input.TextFieldValue, Unit>
internal class CustomerEmailChangeSetter(
    private val cardItemState: CardItemState,
) : Function1<TextFieldValue, Unit> {

    override fun invoke(email: TextFieldValue) {
        // Keeps the whole TextFieldValue, including its selection, not only the text.
        cardItemState.customerEmail = email
    }
}
