// Stand-in for the payment kit's view-model base: reports page views and button clicks to the kit's analytics.
package com.lorsaria.sdk.uikit.internal.base

import androidx.lifecycle.ViewModel
import com.lorsaria.sdk.corekit.internal.analytics.EventAnalytics

abstract class BaseViewModel : ViewModel() {
    private lateinit var eventAnalytics: EventAnalytics

    fun setEventAnalytics(eventAnalytics: EventAnalytics) {
        this.eventAnalytics = eventAnalytics
    }

    fun trackPageViewed(destination: String, paymentType: String, stepNumber: String) {
        eventAnalytics.trackPageViewed(destination, paymentType, stepNumber)
    }

    fun trackCtaClicked(ctaName: String, pageName: String, paymentType: String) {
        eventAnalytics.trackCtaClicked(ctaName, pageName, paymentType)
    }
}
