/*
 * Callback that re-runs CustomerPhoneLayout on the activity with the CardItemState and flags
 * captured at construction, so the layout can be drawn again later from one stored function.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import androidx.compose.runtime.Composer
import com.lorsaria.sdk.uikit.internal.presentation.creditcard.ComposeFlags.updateChangedFlags
import com.lorsaria.sdk.uikit.internal.view.CardItemState

/** @suppress */
// kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, java.lang.Integer, Unit>
internal class CustomerPhoneLayoutRecomposer(
    private val activity: CreditCardActivity,
    private val cardItemState: CardItemState,
    private val changedFlags: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is ignored; the stored flags get their lowest bit set (for
        // example 4 becomes 5) before passing through updateChangedFlags.
        activity.CustomerPhoneLayout(cardItemState, composer, updateChangedFlags(changedFlags or 1))
    }
}
