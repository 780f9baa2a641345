/*
 * TextFieldValue callback singleton that drops every edit and leaves all state unchanged.
 */
package com.lorsaria.sdk.uikit.internal.view

import androidx.compose.ui.text.input.TextFieldValue

internal object NoOpTextFieldChangeA : Function1<TextFieldValue, Unit> {
    override fun invoke(value: TextFieldValue) {
        /* no-op */
    }
}
