/*
 * Copies each point-bank checked change into the shared CardItemState's pointBankChecked field.
 */
package com.lorsaria.sdk.uikit.internal.view

internal class PointBankCheckedSetter(
    private val state: CardItemState
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        state.pointBankChecked = value
    }
}
