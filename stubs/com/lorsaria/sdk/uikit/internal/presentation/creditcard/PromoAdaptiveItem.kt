// Stand-in for the payment kit's promo entry of the card page.
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

data class PromoAdaptiveItem(
    val promoId: Long,
    val name: String,
    val amount: Double,
    val forInstallment: Boolean
)
