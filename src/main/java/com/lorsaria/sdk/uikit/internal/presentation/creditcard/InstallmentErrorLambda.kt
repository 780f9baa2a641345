/*
 * Reports an installment-selection error through the activity's view model, paired with the
 * installment_selection_error string, reading the view model on each call.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import com.lorsaria.sdk.uikit.R

/** (String) -> Unit passed to SnapInstallmentTermSelectionMenu */
internal class InstallmentErrorLambda(
    private val activity: CreditCardActivity
) : (String) -> Unit {
    override fun invoke(error: String) {
        val vm: CreditCardViewModel = activity.creditCardViewModel
        vm.trackSnapNotice(
            activity.getString(R.string.installment_selection_error),
            error
        )
    }
}
