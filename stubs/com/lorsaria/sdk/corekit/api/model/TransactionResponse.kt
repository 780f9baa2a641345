// Stand-in for the payment service's answer to a card charge (payment kit corekit model).
package com.lorsaria.sdk.corekit.api.model

data class TransactionResponse(
    val transactionStatus: String?,
    val redirectUrl: String?
)
