/*
 * Forwards each received installment term string unchanged to the wrapped callback.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

/** (String) -> Unit passed to SnapInstallmentTermSelectionMenu */
internal class InstallmentTermChangeLambda(
    private val cb: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(term: String) { cb(term) }
}
