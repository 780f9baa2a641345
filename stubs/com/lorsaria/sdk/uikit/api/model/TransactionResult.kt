// Stand-in for the payment kit's payment result handed back to the app.
package com.lorsaria.sdk.uikit.api.model

import java.io.Serializable

data class TransactionResult(
    val status: String,
    val transactionId: String? = null,
    val paymentType: String? = null,
) : Serializable
