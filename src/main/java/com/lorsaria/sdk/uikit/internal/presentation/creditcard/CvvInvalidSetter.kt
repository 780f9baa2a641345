/*
 * Callback that records whether the CVV is invalid by writing the given flag into the shared
 * CardItemState.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import com.lorsaria.sdk.uikit.internal.view.CardItemState

/** @suppress */
// kotlin.jvm.functions.Function1<java.lang.Boolean, Unit>
internal class CvvInvalidSetter(
    private val cardItemState: CardItemState,
) : Function1<Boolean, Unit> {

    override fun invoke(isInvalid: Boolean) {
        cardItemState.cvvInvalid = isInvalid
    }
}
