/*
 * Tracks a button click under its resolved name, then runs the given callback.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

internal class SnapButtonClickHandler constructor(
    private val viewModel: CreditCardViewModel?,
    private val activity: CreditCardActivity,
    private val callback: () -> Unit) :
        Function1<Int, Unit> {
    override fun invoke(click: Int) {
        viewModel?.trackSnapButtonClicked(activity.getButtonName(click))
        // Runs even when no view model is present.
        callback()
    }
}
