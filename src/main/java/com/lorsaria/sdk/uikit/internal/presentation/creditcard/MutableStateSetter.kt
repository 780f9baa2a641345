package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import androidx.compose.runtime.MutableState

/** The card page handlers write their states as setValue(value). */
internal fun <T> MutableState<T>.setValue(value: T) {
    this.value = value
}
