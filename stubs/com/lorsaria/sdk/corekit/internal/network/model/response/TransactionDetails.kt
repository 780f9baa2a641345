// Stand-in for the payment service's transaction details (payment kit corekit model).
package com.lorsaria.sdk.corekit.internal.network.model.response

data class TransactionDetails(
    val orderId: String,
    val grossAmount: Double
)
