/*
 * Callback that draws the saved card layout again by calling SavedCardLayout on the activity with
 * the view model, denial state, card state, form data, saved-card state, card list, title resource
 * and four change callbacks it captured. The view model may be null and is passed on as it is. Two
 * stored flag words go to SavedCardLayout after the Composer, each through updateChangedFlags.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.lorsaria.sdk.uikit.internal.presentation.creditcard.ComposeFlags.updateChangedFlags
import androidx.compose.ui.text.input.TextFieldValue
import com.lorsaria.sdk.corekit.api.model.CreditCard
import com.lorsaria.sdk.uikit.internal.view.CardItemState
import com.lorsaria.sdk.uikit.internal.view.FormData

/** @suppress */
// kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, java.lang.Integer, Unit>
internal class SavedCardLayoutRecomposer(
    private val activity: CreditCardActivity,
    private val viewModel: CreditCardViewModel?,
    private val transactionDenied: State<Boolean>?,
    private val cardItemState: CardItemState,
    private val formData: FormData,
    private val savedState: State<CreditCard?>,
    private val list: SnapshotStateList<CreditCard>,
    private val titleRes: Int?,
    private val onCardChange: (TextFieldValue) -> Unit,
    private val onExpiryChange: (TextFieldValue) -> Unit,
    private val onCvvChange: (TextFieldValue) -> Unit,
    private val onSavedChange: (Boolean) -> Unit,
    private val changedFlags: Int,
    private val changedFlags2: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The changed argument is ignored; only the first flag word gets its lowest bit set (for
        // example 8 becomes 9), while the second passes unchanged into updateChangedFlags.
        activity.SavedCardLayout(
            viewModel,
            transactionDenied,
            cardItemState,
            formData,
            savedState,
            list,
            titleRes,
            onCardChange,
            onExpiryChange,
            onCvvChange,
            onSavedChange,
            composer,
            updateChangedFlags(changedFlags or 1), updateChangedFlags(changedFlags2)
        )
    }
}
