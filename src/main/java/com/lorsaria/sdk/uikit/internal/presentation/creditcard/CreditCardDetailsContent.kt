/*
 * Builds the credit card details area as one vertically scrolling column whose rows are mostly
 * composables on CreditCardActivity. From top to bottom it shows the optional card form, then
 * either the term-selection or the checkbox installment view, then the installment term menu, and
 * finally a promo layout that is handed back to the activity. All steps share the activity, its
 * view model and the CardItemState, and the menu's callbacks write into that state or the
 * activity.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lorsaria.sdk.corekit.api.model.CreditCard
import com.lorsaria.sdk.uikit.internal.view.CardItemState
import com.lorsaria.sdk.uikit.internal.view.FormData
import com.lorsaria.sdk.uikit.internal.view.PromoLayout
import com.lorsaria.sdk.uikit.internal.view.SnapColors
import com.lorsaria.sdk.uikit.internal.view.SnapInstallmentTermSelectionMenu

/**
 * Main content area with a scrollable column of payment options.
 */
@Composable
internal fun CreditCardDetailsContent(
    scrollState: ScrollState,
    showCardForm: Boolean,
    activity: CreditCardActivity,
    cardItemState: CardItemState,
    installmentTerms: SnapshotStateList<String>?,
    selectedTerm: State<String?>,
    formData: FormData,
    installmentCheckState: State<Boolean>,
    installmentCount: Int?,
    onInstallmentCountSelect: (String) -> Unit,
    onTermSelect: (String) -> Unit,
    onBankSelect: (String) -> Unit,
    onTermChange: (String) -> Unit,
    saveCard: CreditCard?,
    installmentTitle: String,
    keterangan: String,
    onInstallmentDropDownSelect: (String) -> Unit,
    programPromos: State<List<PromoAdaptiveItem?>?>
) {
    // verticalScroll comes first in the modifier chain, so the background and the 24 dp top
    // padding belong to the scrolled content and move with it.
    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .background(SnapColors.getARGBColor(SnapColors.overlayWhite))
            .padding(top = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // When showCardForm is false nothing takes the form's place, so the installment views
        // start at the top.
        if (showCardForm) {
            activity.CustomerCCDetailView(cardItemState)
        }

        // Several installment terms get the term selection, otherwise the plain checkbox.
        if (installmentTerms != null && installmentTerms.size > 1) {
            // Gets the view model and the term, bank and count callbacks, so changes made here
            // reach the caller's handlers.
            activity.CCInstallmentRegularOrTermsView(
                activity.creditCardViewModel,
                selectedTerm,
                cardItemState,
                formData,
                installmentCheckState,
                installmentTerms,
                installmentCount,
                onInstallmentCountSelect,
                onTermSelect,
                onBankSelect,
                onTermChange
            )
        } else {
            // A null list or a list of size 1 fails the greater-than-one test and lands here,
            // where only the count callback and the saved card are passed.
            activity.CCInstallmentCheckboxView(
                cardItemState,
                selectedTerm,
                installmentCount,
                installmentCheckState,
                saveCard,
                onInstallmentCountSelect
            )
        }

        val cardNumber = cardItemState.cardNumber
        val pointBankChecked = cardItemState.isPointBankChecked
        // Keyed on the callback, so the wrapper survives recompositions and is rebuilt only when a
        // different onInstallmentDropDownSelect arrives.
        val onTermSelected = remember(onInstallmentDropDownSelect) {
            InstallmentTermChangeLambda(onInstallmentDropDownSelect)
        }
        // Kept once per CardItemState, and the menu's allowed flag is written straight into that
        // shared object.
        val onInstallmentAllowed = remember(cardItemState) { InstallmentAllowedLambda(cardItemState) }
        // The error callback is built again on each composition and routes errors to the view
        // model's notice tracking.
        SnapInstallmentTermSelectionMenu(
            saveCard,
            installmentTitle,
            keterangan,
            cardNumber,
            pointBankChecked,
            onTermSelected,
            onInstallmentAllowed,
            InstallmentErrorLambda(activity)
        )
        // Nothing happens while the promo list is null. Otherwise each composition gives the
        // activity a new PromoLayout built from the current list, term and isInstallmentCheck
        // value.
        programPromos.value?.let {
            activity.programPromoAdapter = PromoLayout(
                it, cardItemState, selectedTerm, activity.isInstallmentCheck.value
            )
        }
    }
}
