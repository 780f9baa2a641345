/*
 * Hides a sheet by writing false into its shared visibility state.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import androidx.compose.runtime.MutableState

internal class HideSheetAction constructor(
    private val visibleState: MutableState<Any?>) : Function0<Unit> {
    override fun invoke() {
        visibleState.value = false
    }
}
