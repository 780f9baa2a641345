/*
 * Clears the view model's point balance once the watched bottom sheet is no longer visible.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import androidx.compose.material.ModalBottomSheetState

internal class ResetPointBalanceHandler constructor(
    private val viewModel: CreditCardViewModel) :
        Function1<ModalBottomSheetState, Unit> {
    override fun invoke(sheetState: ModalBottomSheetState) {
        // While the sheet is still visible, the balance is left untouched.
        if (!sheetState.isVisible) {
            viewModel.resetPointBalanceAmount()
        }
    }
}
