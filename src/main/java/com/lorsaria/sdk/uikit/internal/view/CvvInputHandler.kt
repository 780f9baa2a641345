/*
 * Handles CVV edits by passing the sanitized value on, then flagging the CVV invalid when the
 * sanitized text is shorter than three characters and reporting that flag. The flag is stored in
 * the shared MutableState before the callback reads it back.
 */
package com.lorsaria.sdk.uikit.internal.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

import com.lorsaria.sdk.uikit.internal.util.SnapCreditCardUtil

internal class CvvInputHandler(
    private val onCvvValueChange: (TextFieldValue) -> Unit,
    private val onIsCvvInvalidValueChange: (Boolean) -> Unit,
    private val isCvvInvalid: MutableState<Boolean>
) : Function1<TextFieldValue, Unit> {
    override fun invoke(value: TextFieldValue) {
        onCvvValueChange.invoke(SnapCreditCardUtil.sanitizeCvv(value))
        // Sanitizes the value again rather than reusing the first result. For example, two
        // characters left after sanitizing set the flag to true, and three or more set it to
        // false.
        isCvvInvalid.value = SnapCreditCardUtil.sanitizeCvv(value).text.length < 3
        onIsCvvInvalidValueChange.invoke(isCvvInvalid.value)
    }
}
