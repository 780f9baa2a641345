package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.lorsaria.sdk.uikit.internal.view.CardItemState

/**
 * Stores the typed phone number in the local phone state and in the
 * [CardItemState].
 */
internal class PhoneChangeLambda(
    private val cardItemState: CardItemState,
    private val phoneState: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {
    /**
     * The local field state is written first and then the card state, so both hold the same value.
     */
    override fun invoke(update: TextFieldValue) {
        phoneState.value = update
        cardItemState.customerPhone = update
    }
}
