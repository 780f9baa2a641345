/*
 * Wraps the activity's back-press handling as a no-argument callback.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

internal class BackPressHandler constructor(
    private val activity: CreditCardActivity) :
        Function0<Unit> {
    override fun invoke() {
        activity.onBackPressed()
    }
}
