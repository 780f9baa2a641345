/*
 * Callback for the normal card form that writes each new expiry text field value into the shared
 * CardItemState.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import androidx.compose.ui.text.input.TextFieldValue
import com.lorsaria.sdk.uikit.internal.view.CardItemState

/** @suppress */
// kotlin.jvm.functions.Function1<androidx.compose.ui.text.input.TextFieldValue, Unit>
internal class NormalCardExpiryChangeSetter(
    private val cardItemState: CardItemState,
) : Function1<TextFieldValue, Unit> {

    override fun invoke(value: TextFieldValue) {
        // Shares this expiry field with SavedCardExpiryChangeSetter.
        cardItemState.expiry = value
    }
}
