/*
 * Reports analytics for the success page. The injected SnapCore's eventAnalytics is handed to the
 * base view model in init, so the tracking calls inherited from it can send events. Each public
 * method forwards to them with the fixed destination "Success Page".
 */
package com.lorsaria.sdk.uikit.internal.presentation.statusscreen

import com.lorsaria.sdk.corekit.SnapCore
import com.lorsaria.sdk.uikit.internal.base.BaseViewModel
import javax.inject.Inject

internal class SuccessScreenViewModel
    @Inject
    constructor(snapCore: SnapCore) : BaseViewModel() {
        init {
            setEventAnalytics(snapCore.eventAnalytics)
        }

        fun trackPageViewed(
            paymentType: String,
            stepNumber: Int,
        ) {
            // stepNumber is sent as text, so a step of 2 becomes "2".
            trackPageViewed(
                destination = "Success Page",
                paymentType = paymentType,
                stepNumber = stepNumber.toString(),
            )
        }

        fun trackSnapButtonClicked(
            ctaName: String,
            paymentType: String,
        ) {
            trackCtaClicked(
                ctaName,
                "Success Page",
                paymentType,
            )
        }
    }
