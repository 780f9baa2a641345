/*
 * Records whether installment is allowed by writing the received flag into the shared
 * CardItemState.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import com.lorsaria.sdk.uikit.internal.view.CardItemState

/** (Boolean) -> Unit passed to SnapInstallmentTermSelectionMenu */
internal class InstallmentAllowedLambda(
    private val cardItemState: CardItemState
) : (Boolean) -> Unit {
    override fun invoke(allowed: Boolean) {
        cardItemState.isInstallmentAllowed = allowed
    }
}
