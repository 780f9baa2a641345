/*
 * Passes each received Boolean to a MutableState, replacing its current value, so a callback can
 * toggle visibility.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import androidx.compose.runtime.MutableState

/**
 * Writes the received flag into [visibilityState].
 */
internal class VisibilityLambda(
    private val visibilityState: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        visibilityState.value = visible
    }
}
