/*
 * Callback that reports snapNoticeOf(type) to the captured view model; if the view model is null,
 * snapNoticeOf is not even called.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

/** @suppress */
// kotlin.jvm.functions.Function1<java.lang.Integer, Unit>
internal class SavedCardNoticeTracker(
    private val viewModel: CreditCardViewModel?,
    private val activity: CreditCardActivity,
) : Function1<Int, Unit> {

    override fun invoke(type: Int) {
        viewModel?.trackSnapNotice(activity.snapNoticeOf(type))
    }
}
