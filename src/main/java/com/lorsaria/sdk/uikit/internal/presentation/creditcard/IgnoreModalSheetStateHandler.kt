/*
 * No-op handler that takes a bottom sheet state and ignores it.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import androidx.compose.material.ModalBottomSheetState

internal object IgnoreModalSheetStateHandler : Function1<ModalBottomSheetState, Unit> {
    override fun invoke(input: ModalBottomSheetState): Unit {}
}
