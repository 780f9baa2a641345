/*
 * Callback that draws the normal card form again by calling NormalCardFormLayout on the activity
 * with every argument captured at construction. Holding the card state, denial state, title
 * resource, saved-card state, card and card-change callback lets the whole form be rebuilt later
 * from one stored function.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import com.lorsaria.sdk.uikit.internal.presentation.creditcard.ComposeFlags.updateChangedFlags
import androidx.compose.ui.text.input.TextFieldValue
import com.lorsaria.sdk.corekit.api.model.CreditCard
import com.lorsaria.sdk.uikit.internal.view.CardItemState

/** @suppress */
// kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, java.lang.Integer, Unit>
internal class NormalCardFormRecomposer(
    private val activity: CreditCardActivity,
    private val cardItemState: CardItemState,
    private val transactionDenied: State<Boolean>?,
    private val titleRes: Int?,
    private val savedState: State<CreditCard?>,
    private val creditCard: CreditCard,
    private val onCardChange: (TextFieldValue) -> Unit,
    private val changedFlags: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * The changed argument goes unused; only the stored flags, with their lowest bit set (for
     * example 2 becomes 3), pass through updateChangedFlags.
     */
    override fun invoke(composer: Composer, changed: Int) {
        activity.NormalCardFormLayout(
            cardItemState,
            transactionDenied,
            titleRes,
            savedState,
            creditCard,
            onCardChange,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
