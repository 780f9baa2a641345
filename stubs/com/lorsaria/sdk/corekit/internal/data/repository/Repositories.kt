// Stand-in for the payment kit's repositories over its Retrofit services.
package com.lorsaria.sdk.corekit.internal.data.repository

import com.lorsaria.sdk.corekit.internal.network.restapi.CoreApi
import com.lorsaria.sdk.corekit.internal.network.restapi.MerchantApi
import com.lorsaria.sdk.corekit.internal.network.restapi.SnapApi

class SnapRepository(val snapApi: SnapApi)

class CoreApiRepository(val coreApi: CoreApi)

class MerchantApiRepository(val merchantApi: MerchantApi)
