// Stand-in for the payment kit's saved-card entry.
package com.lorsaria.sdk.uikit.internal.view

data class SavedCreditCardFormData(val displayedMaskedCard: String)
