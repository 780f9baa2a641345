/*
 * Composer callback with no captured state; calling invoke throws NullPointerException every time,
 * so it emits no content.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import androidx.compose.runtime.Composer

/** @suppress */
// kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, java.lang.Integer, Unit>
internal class ForPreview9Lambda : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        throw NullPointerException()
    }
}
