// Stand-in for the payment kit's applied-promo model.
package com.lorsaria.sdk.uikit.internal.model

data class CreditCardPromoInfo(
    val promoName: String?,
    val promoAmount: Double?,
    val orderId: String
)
