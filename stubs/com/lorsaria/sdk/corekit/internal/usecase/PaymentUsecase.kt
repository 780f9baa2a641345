// Stand-in for the payment kit's payment use case (the payment service is not rebuilt: it charges nothing).
package com.lorsaria.sdk.corekit.internal.usecase

import com.lorsaria.sdk.corekit.internal.analytics.EventAnalytics
import com.lorsaria.sdk.corekit.internal.data.repository.CoreApiRepository
import com.lorsaria.sdk.corekit.internal.data.repository.MerchantApiRepository
import com.lorsaria.sdk.corekit.internal.data.repository.SnapRepository
import com.lorsaria.sdk.corekit.internal.scheduler.SdkScheduler

class PaymentUsecase(
    val scheduler: SdkScheduler,
    val snapApiClient: SnapRepository,
    val coreApiClient: CoreApiRepository,
    val merchantApiRepository: MerchantApiRepository,
    val clientKey: String,
    val eventAnalytics: EventAnalytics,
)
