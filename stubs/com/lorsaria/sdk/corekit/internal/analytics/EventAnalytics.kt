// Stand-in for the payment kit's analytics events: names each event and hands it to the tracker.
package com.lorsaria.sdk.corekit.internal.analytics

class EventAnalytics(private val logger: MixpanelTracker) {
    fun trackPageViewed(pageName: String, paymentType: String, stepNumber: String) {
        logger.track(
            "Page Viewed",
            mapOf("Page Name" to pageName, "Payment Type" to paymentType, "Step Number" to stepNumber),
        )
    }

    fun trackCtaClicked(ctaName: String, pageName: String, paymentType: String) {
        logger.track(
            "CTA Clicked",
            mapOf("CTA Name" to ctaName, "Page Name" to pageName, "Payment Type" to paymentType),
        )
    }

    fun trackSnapNotice(pageName: String, paymentType: String, statusText: String, noticeMessage: String) {
        logger.track(
            "Snap Notice",
            mapOf("Page Name" to pageName, "Payment Type" to paymentType, "Status Text" to statusText, "Notice Message" to noticeMessage),
        )
    }

    fun trackOrderDetailsViewed(pageName: String, paymentType: String, orderId: String) {
        logger.track(
            "Order Details Viewed",
            mapOf("Page Name" to pageName, "Payment Type" to paymentType, "Order ID" to orderId),
        )
    }
}
