/*
 * Adapts a CVV change lambda into a Function1 object that hands on each TextFieldValue as
 * received, without sanitizing it.
 */
package com.lorsaria.sdk.uikit.internal.view

import androidx.compose.ui.text.input.TextFieldValue

internal class CvvChangeForwarder(
    private val onCvvValueChange: (TextFieldValue) -> Unit
) : Function1<TextFieldValue, Unit> {
    override fun invoke(value: TextFieldValue) {
        onCvvValueChange.invoke(value)
    }
}
