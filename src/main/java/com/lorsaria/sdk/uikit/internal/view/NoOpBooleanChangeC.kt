/*
 * Boolean callback singleton whose invoke does nothing with its argument.
 */
package com.lorsaria.sdk.uikit.internal.view

internal object NoOpBooleanChangeC : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        /* no-op */
    }
}
