/*
 * Wraps a Boolean callback so each visibility value reaches it unchanged.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

internal class BooleanForwardHandler constructor(
    private val callback: (Boolean) -> Unit) :
        Function1<Boolean, Unit> {
    override fun invoke(visible: Boolean) {
        callback(visible)
    }
}
