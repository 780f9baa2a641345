// Stand-in for the payment kit's point-redeem dialog data.
package com.lorsaria.sdk.uikit.internal.view

data class SnapPointRedeemDialogData(
    val total: Double,
    val pointBalanceAmount: Double
)
