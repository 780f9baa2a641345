/*
 * Callback that copies each focus change it gets into the MutableState it was built with, rather
 * than into CardItemState.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import androidx.compose.runtime.MutableState

/** @suppress */
// kotlin.jvm.functions.Function1<java.lang.Boolean, Unit>
internal class PhoneFocusStateSetter(
    private val state: MutableState<Boolean>,
) : Function1<Boolean, Unit> {

    override fun invoke(isFocused: Boolean) {
        state.value = isFocused
    }
}
