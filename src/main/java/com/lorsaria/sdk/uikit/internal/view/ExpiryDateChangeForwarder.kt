/*
 * Wraps an expiry-date change lambda as a Function1 object, forwarding each TextFieldValue exactly
 * as received.
 */
package com.lorsaria.sdk.uikit.internal.view

import androidx.compose.ui.text.input.TextFieldValue

internal class ExpiryDateChangeForwarder(
    private val onExpiryDateValueChange: (TextFieldValue) -> Unit
) : Function1<TextFieldValue, Unit> {
    override fun invoke(value: TextFieldValue) {
        onExpiryDateValueChange.invoke(value)
    }
}
