/*
 * Forwards each saved-card checked change unchanged to the wrapped Boolean callback, storing
 * nothing.
 */
package com.lorsaria.sdk.uikit.internal.view

internal class SavedCardCheckedForwarder(
    private val onSavedCardCheckedChange: (Boolean) -> Unit
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        onSavedCardCheckedChange.invoke(value)
    }
}
