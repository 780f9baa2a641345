// Stand-in for the payment kit's Retrofit services of the payment service and the merchant server (no endpoint is called).
package com.lorsaria.sdk.corekit.internal.network.restapi

interface CoreApi

interface SnapApi

interface MerchantApi
