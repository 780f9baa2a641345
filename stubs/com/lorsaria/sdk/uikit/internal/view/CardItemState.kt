// Stand-in for the payment kit's card form state holder.
package com.lorsaria.sdk.uikit.internal.view

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue

class CardItemState(val cardItemType: CardItemType = CardItemType.NORMAL_CARD) {
    var cardNumber by mutableStateOf(TextFieldValue())
    var expiry by mutableStateOf(TextFieldValue())
    var cvv by mutableStateOf(TextFieldValue())
    var customerEmail by mutableStateOf(TextFieldValue())
    var customerPhone by mutableStateOf(TextFieldValue())
    var cardNumberInvalid by mutableStateOf(false)
    var cvvInvalid by mutableStateOf(false)
    var cardTexFieldFocused by mutableStateOf(false)
    var expiryTextFieldFocused by mutableStateOf(false)
    var cvvTextFieldFocused by mutableStateOf(false)
    var pointBankChecked by mutableStateOf(false)
    val isPointBankChecked get() = pointBankChecked
    var savedCardChecked by mutableStateOf(false)
    val isSavedCardChecked get() = savedCardChecked
    var isInstallmentAllowed by mutableStateOf(false)
    var promoId by mutableStateOf(0L)
    var promoName by mutableStateOf<String?>(null)
    var promoAmount by mutableStateOf<Double?>(null)

    enum class CardItemType { NORMAL_CARD }
}
