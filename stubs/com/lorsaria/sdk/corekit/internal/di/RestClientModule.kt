// Stand-in for the payment kit's REST client module: builds the kit's HTTP clients, Retrofits and services.
package com.lorsaria.sdk.corekit.internal.di

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.gson.Gson
import com.lorsaria.sdk.corekit.internal.network.MerchantInterceptor
import com.lorsaria.sdk.corekit.internal.network.SnapRequestInterceptor
import com.lorsaria.sdk.corekit.internal.network.restapi.CoreApi
import com.lorsaria.sdk.corekit.internal.network.restapi.MerchantApi
import com.lorsaria.sdk.corekit.internal.network.restapi.SnapApi
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RestClientModule {
    fun provideChuckInterceptor(context: Context): ChuckerInterceptor = ChuckerInterceptor.Builder(context).build()

    fun provideHttpLoggingInterceptor(enableLog: Boolean): HttpLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(
            if (enableLog) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE,
        )

    fun provideGson(): Gson = Gson()

    fun provideSnapRequestInterceptor(): SnapRequestInterceptor = SnapRequestInterceptor()

    fun provideMerchantInterceptor(clientKey: String): MerchantInterceptor = MerchantInterceptor(clientKey)

    fun provideCoreApiOkHttpClient(
        chuckInterceptor: ChuckerInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
    ): OkHttpClient = client(chuckInterceptor, httpLoggingInterceptor).build()

    fun provideSnapOkHttpClient(
        chuckInterceptor: ChuckerInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        snapRequestInterceptor: SnapRequestInterceptor,
    ): OkHttpClient = client(chuckInterceptor, httpLoggingInterceptor).addInterceptor(snapRequestInterceptor).build()

    fun provideMerchantOkHttpClient(
        chuckInterceptor: ChuckerInterceptor,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        merchantInterceptor: MerchantInterceptor,
    ): OkHttpClient = client(chuckInterceptor, httpLoggingInterceptor).addInterceptor(merchantInterceptor).build()

    fun provideCoreApiRetrofit(gson: Gson, httpClient: OkHttpClient): Retrofit = retrofit(gson, httpClient, CORE_API_URL)

    fun provideSnapRetrofit(gson: Gson, httpClient: OkHttpClient): Retrofit = retrofit(gson, httpClient, SNAP_URL)

    fun provideMerchantRetrofit(gson: Gson, httpClient: OkHttpClient, merchantUrl: String): Retrofit =
        retrofit(gson, httpClient, merchantUrl)

    fun provideCoreApi(retrofit: Retrofit): CoreApi = retrofit.create(CoreApi::class.java)

    fun provideSnapApi(retrofit: Retrofit): SnapApi = retrofit.create(SnapApi::class.java)

    fun provideMerchantApi(retrofit: Retrofit): MerchantApi = retrofit.create(MerchantApi::class.java)

    private fun client(chuckInterceptor: ChuckerInterceptor, httpLoggingInterceptor: HttpLoggingInterceptor) =
        OkHttpClient.Builder().addInterceptor(chuckInterceptor).addInterceptor(httpLoggingInterceptor)

    private fun retrofit(gson: Gson, httpClient: OkHttpClient, baseUrl: String): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

    private companion object {
        const val CORE_API_URL = "https://api.payment.example/"
        const val SNAP_URL = "https://app.payment.example/snap/"
    }
}
