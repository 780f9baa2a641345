/*
 * Builds PaymentUsecase for Dagger from the Snap, Core API and merchant repositories, the client
 * key bound under the name merchant_client_key, and EventAnalytics. The provider has no scope
 * annotation, so each injection gets a new PaymentUsecase.
 */
package com.lorsaria.sdk.corekit.internal.di

import com.lorsaria.sdk.corekit.internal.analytics.EventAnalytics
import com.lorsaria.sdk.corekit.internal.data.repository.CoreApiRepository
import com.lorsaria.sdk.corekit.internal.data.repository.MerchantApiRepository
import com.lorsaria.sdk.corekit.internal.data.repository.SnapRepository
import com.lorsaria.sdk.corekit.internal.scheduler.SdkScheduler
import com.lorsaria.sdk.corekit.internal.usecase.PaymentUsecase

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
class UsecaseModule {

    @Provides
    fun providePaymentUsecase(
        snapRepository: SnapRepository,
        coreApiRepository: CoreApiRepository,
        merchantApiRepository: MerchantApiRepository,
        @Named("merchant_client_key")
        clientKey: String,
        eventAnalytics: EventAnalytics,
    ):
            PaymentUsecase {
        // A new SdkScheduler is created here instead of being injected, so each PaymentUsecase has
        // its own scheduler. The repositories are passed under the use case's own parameter names,
        // so snapRepository becomes snapApiClient and coreApiRepository becomes coreApiClient.
        return PaymentUsecase(
            scheduler = SdkScheduler(),
            snapApiClient = snapRepository,
            coreApiClient = coreApiRepository,
            merchantApiRepository = merchantApiRepository,
            clientKey = clientKey,
            eventAnalytics = eventAnalytics,
        )
    }
}
