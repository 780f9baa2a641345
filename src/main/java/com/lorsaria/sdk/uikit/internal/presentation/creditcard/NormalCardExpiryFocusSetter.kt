/*
 * Callback for the normal card form that copies each focus change of the expiry field into
 * CardItemState.expiryTextFieldFocused.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import com.lorsaria.sdk.uikit.internal.view.CardItemState

/** @suppress */
// kotlin.jvm.functions.Function1<java.lang.Boolean, Unit>
internal class NormalCardExpiryFocusSetter(
    private val cardItemState: CardItemState,
) : Function1<Boolean, Unit> {

    override fun invoke(isFocused: Boolean) {
        cardItemState.expiryTextFieldFocused = isFocused
    }
}
