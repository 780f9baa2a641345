// Stand-in for the payment kit's customer details model.
package com.lorsaria.sdk.uikit.internal.model

data class CustomerInfo(
    val name: String,
    val phone: String,
    val email: String
)
