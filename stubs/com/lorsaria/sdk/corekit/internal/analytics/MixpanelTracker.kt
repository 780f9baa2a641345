// Stand-in for the payment kit's Mixpanel tracker: records events through the real MixpanelAPI.
package com.lorsaria.sdk.corekit.internal.analytics

import com.mixpanel.android.mpmetrics.MixpanelAPI

class MixpanelTracker(private val mixpanel: MixpanelAPI) {
    fun track(eventName: String, properties: Map<String, Any>) {
        mixpanel.trackMap(eventName, properties)
    }
}
