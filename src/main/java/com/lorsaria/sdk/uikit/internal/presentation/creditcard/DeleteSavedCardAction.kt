/*
 * Deletes the saved card currently selected in savedCardState. It asks the view model to delete
 * the card by its masked number under the activity's snap token, then removes the card from the
 * shown list and closes the confirmation dialog. It also marks the activity as having deleted a
 * card and clears the entry form.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue
import com.lorsaria.sdk.uikit.internal.view.CardItemState
import com.lorsaria.sdk.uikit.internal.view.SavedCreditCardFormData

internal class DeleteSavedCardAction constructor(
    private val savedCardState: State<Any?>,
    private val viewModel: CreditCardViewModel?,
    private val activity: CreditCardActivity,
    private val savedCardList: SnapshotStateList<SavedCreditCardFormData?>?,
    private val cardItemState: CardItemState,
    private val dialogVisibleState: MutableState<Boolean>) :
        Function0<Unit> {
    override fun invoke() {
        // If nothing is selected, the whole action does nothing.
        val savedCardData = savedCardState.value as SavedCreditCardFormData?
        savedCardData?.let { savedCard ->
            viewModel?.deleteSavedCard(activity.snapToken.value as String, savedCard.displayedMaskedCard)
            // Removal uses equality with the card read above. Local cleanup still runs when there
            // is no view model or no list.
            savedCardList?.remove(savedCardData)
            dialogVisibleState.value = false
            activity.isSavedCardDeleted = true
            // All three entry fields are reset to empty values, so none of the removed card's
            // details stay in the form.
            cardItemState.cardNumber = TextFieldValue()
            cardItemState.expiry = TextFieldValue()
            cardItemState.cvv = TextFieldValue()
        }
    }
}
