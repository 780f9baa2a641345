/*
 * Callback that turns an integer notice type into a notice via snapNoticeOf and reports it through
 * the activity's current view model.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

/** @suppress */
// kotlin.jvm.functions.Function1<java.lang.Integer, Unit>
internal class NormalCardNoticeTracker(
    private val activity: CreditCardActivity,
) : Function1<Int, Unit> {

    override fun invoke(type: Int) {
        activity.viewModelState.value.trackSnapNotice(activity.snapNoticeOf(type))
    }
}
