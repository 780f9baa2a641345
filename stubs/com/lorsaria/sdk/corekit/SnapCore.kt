// Stand-in for the payment kit's core facade: holds the analytics the kit's view models report to.
package com.lorsaria.sdk.corekit

import com.lorsaria.sdk.corekit.internal.analytics.EventAnalytics

class SnapCore(val eventAnalytics: EventAnalytics)
