/*
 * String callback singleton that discards every text it receives, doing nothing.
 */
package com.lorsaria.sdk.uikit.internal.view

internal object NoOpTextChange : Function1<String, Unit> {
    override fun invoke(value: String) {
        /* no-op */
    }
}
