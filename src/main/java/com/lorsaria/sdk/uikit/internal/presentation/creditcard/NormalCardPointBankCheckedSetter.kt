/*
 * Callback for the normal card form that writes each checked value it receives into
 * CardItemState.pointBankChecked.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import com.lorsaria.sdk.uikit.internal.view.CardItemState

/** @suppress */
// kotlin.jvm.functions.Function1<java.lang.Boolean, Unit>
internal class NormalCardPointBankCheckedSetter(
    private val cardItemState: CardItemState,
) : Function1<Boolean, Unit> {

    override fun invoke(checked: Boolean) {
        cardItemState.pointBankChecked = checked
    }
}
