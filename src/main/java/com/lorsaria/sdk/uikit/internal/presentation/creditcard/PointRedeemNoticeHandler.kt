/*
 * Reports a failed point redemption as a tracked notice, titled with the point-failure string and
 * carrying the given reason.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard

import com.lorsaria.sdk.uikit.R

internal class PointRedeemNoticeHandler constructor(
    private val viewModel: CreditCardViewModel?,
    private val activity: CreditCardActivity) :
        Function1<String, Unit> {
    override fun invoke(reason: String) {
        // Nothing is tracked without a view model.
        viewModel?.let { vm ->
            vm.trackSnapNotice(
                activity.getString(R.string.point_failed_title),
                reason
            )
        }
    }
}
