/*
 * Callback for the normal card form that writes each new CVV text field value into the shared
 * CardItemState.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import androidx.compose.ui.text.input.TextFieldValue
import com.lorsaria.sdk.uikit.internal.view.CardItemState

/** @suppress */
// kotlin.jvm.functions.Function1<androidx.compose.ui.text.input.TextFieldValue, Unit>
internal class NormalCardCvvChangeSetter(
    private val cardItemState: CardItemState,
) : Function1<TextFieldValue, Unit> {

    override fun invoke(value: TextFieldValue) {
        // Writes the same cvv field that SavedCardCvvChangeSetter writes.
        cardItemState.cvv = value
    }
}
