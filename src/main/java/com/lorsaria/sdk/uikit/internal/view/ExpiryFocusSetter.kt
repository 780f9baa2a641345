/*
 * Records each expiry-field focus change in the shared CardItemState's expiry focus flag.
 */
package com.lorsaria.sdk.uikit.internal.view

internal class ExpiryFocusSetter(
    private val state: CardItemState
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        state.expiryTextFieldFocused = value
    }
}
