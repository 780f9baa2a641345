/*
 * Stores the point-bank checkbox value in a MutableState, then notifies the callback with the
 * value just stored, so the state is updated before the listener runs.
 */
package com.lorsaria.sdk.uikit.internal.view

import androidx.compose.runtime.MutableState

internal class PointBankCheckedHandler(
    private val onPointBankCheckedChange: (Boolean) -> Unit,
    private val isPointOnSavedCardChecked: MutableState<Boolean>
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        isPointOnSavedCardChecked.value = value
        onPointBankCheckedChange.invoke(isPointOnSavedCardChecked.value)
    }
}
