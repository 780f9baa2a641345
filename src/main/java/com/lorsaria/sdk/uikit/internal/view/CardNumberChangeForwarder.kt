/*
 * Wraps a card-number change lambda as a Function1 object, passing each TextFieldValue through
 * unchanged to that lambda.
 */
package com.lorsaria.sdk.uikit.internal.view

import androidx.compose.ui.text.input.TextFieldValue

internal class CardNumberChangeForwarder(
    private val onCardNumberValueChange: (TextFieldValue) -> Unit
) : Function1<TextFieldValue, Unit> {
    override fun invoke(value: TextFieldValue) {
        onCardNumberValueChange.invoke(value)
    }
}
