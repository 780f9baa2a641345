/*
 * Writes each CVV focus change it receives into the shared CardItemState.
 */
package com.lorsaria.sdk.uikit.internal.view

internal class CvvFocusSetter(
    private val state: CardItemState
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        state.cvvTextFieldFocused = value
    }
}
