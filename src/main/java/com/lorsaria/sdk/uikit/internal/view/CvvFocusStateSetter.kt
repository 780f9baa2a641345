/*
 * Stores each reported CVV focus change in a Compose MutableState, so composables reading that
 * state see the new value.
 */
package com.lorsaria.sdk.uikit.internal.view

import androidx.compose.runtime.MutableState

internal class CvvFocusStateSetter(
    private val isCvvTextFieldFocused: MutableState<Boolean>
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        isCvvTextFieldFocused.value = value
    }
}
