// Stand-in for the payment kit's merchant-call interceptor: sends the merchant client key with each request.
package com.lorsaria.sdk.corekit.internal.network

import okhttp3.Interceptor
import okhttp3.Response

class MerchantInterceptor(private val clientKey: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("X-Merchant-Client-Key", clientKey).build())
}
