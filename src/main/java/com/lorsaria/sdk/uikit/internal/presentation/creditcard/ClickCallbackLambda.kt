/*
 * Wraps a no-argument callback in a function object that only invokes it.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

internal class ClickCallbackLambda(
    private val cb: () -> Unit
) : () -> Unit {
    override fun invoke() { cb() }
}
