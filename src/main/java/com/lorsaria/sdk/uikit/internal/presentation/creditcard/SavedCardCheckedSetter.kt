/*
 * Callback for the saved card layout that writes each checked value into
 * CardItemState.savedCardChecked, as NormalCardSaveCheckedSetter does.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import com.lorsaria.sdk.uikit.internal.view.CardItemState

/** @suppress */
// kotlin.jvm.functions.Function1<java.lang.Boolean, Unit>
internal class SavedCardCheckedSetter(
    private val cardItemState: CardItemState,
) : Function1<Boolean, Unit> {

    override fun invoke(checked: Boolean) {
        cardItemState.savedCardChecked = checked
    }
}
