// Stand-in for the payment service's credit-card settings of a transaction (payment kit corekit model).
package com.lorsaria.sdk.corekit.api.model

data class CreditCard(
    val installmentTerms: List<String> = emptyList()
)
