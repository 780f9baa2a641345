/*
 * Wires analytics into Dagger: a Mixpanel client is wrapped in a MixpanelTracker, which
 * EventAnalytics then uses as its logger, and both are singletons.
 */
package com.lorsaria.sdk.corekit.internal.di

import android.content.Context

import com.lorsaria.sdk.corekit.internal.analytics.EventAnalytics
import com.lorsaria.sdk.corekit.internal.analytics.MixpanelTracker
import com.mixpanel.android.mpmetrics.MixpanelAPI

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
internal class AnalyticsModule {

    @Provides
    @Singleton
    fun provideMixpanelTracker(
        context: Context,
    ): MixpanelTracker {
        // This needs a Context from the graph, and the Singleton scope means this Mixpanel client
        // is created only once per component.
        val mixpanel = MixpanelAPI.getInstance(context, "YOUR_MIXPANEL_TOKEN", true)
        return MixpanelTracker(mixpanel)
    }

    @Provides
    @Singleton
    fun provideEventAnalytics(mixpanelTracker: MixpanelTracker): EventAnalytics {
        return EventAnalytics(
            logger = mixpanelTracker
        )
    }
}
