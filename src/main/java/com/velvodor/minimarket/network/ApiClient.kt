/*
 * Builds one shared Retrofit setup and exposes each API interface from it. Every request passes
 * one OkHttp interceptor that asks for JSON and, when AuthManager holds a token, adds it as a
 * Bearer header. The token is read on each request, so a new or cleared token applies to the next
 * call without rebuilding the client. Services are created on first access and then reused.
 */
package com.velvodor.minimarket.network

import com.velvodor.minimarket.AppConfig
import com.velvodor.minimarket.data.auth.AuthManager
import com.velvodor.minimarket.network.api.AccountApi
import com.velvodor.minimarket.network.api.AddressApi
import com.velvodor.minimarket.network.api.AuthApi
import com.velvodor.minimarket.network.api.CartApi
import com.velvodor.minimarket.network.api.KategoriApi
import com.velvodor.minimarket.network.api.MemberApi
import com.velvodor.minimarket.network.api.MidtransApi
import com.velvodor.minimarket.network.api.OrderStatusApi
import com.velvodor.minimarket.network.api.OrdersApi
import com.velvodor.minimarket.network.api.PaymentApi
import com.velvodor.minimarket.network.api.ProdukApi
import com.velvodor.minimarket.network.api.RekeningApi
import com.velvodor.minimarket.network.api.ShippingApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    private val client: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val builder = chain.request().newBuilder().header("Accept", "application/json")
            // With a null token the Authorization header is left out, not sent empty.
            AuthManager.token?.let { builder.header("Authorization", "Bearer $it") }
            chain.proceed(builder.build())
        }
        .build()

    /**
     * Endpoint paths such as api/v1/member have no leading slash, so they resolve relative to
     * BASE_URL's path.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(AppConfig.BASE_URL)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * Each proxy is built on first use by the same retrofit, sharing the client and its
     * interceptor.
     */
    val accountApi: AccountApi by lazy { retrofit.create(AccountApi::class.java) }
    val addressApi: AddressApi by lazy { retrofit.create(AddressApi::class.java) }
    val memberApi: MemberApi by lazy { retrofit.create(MemberApi::class.java) }
    val cartApi: CartApi by lazy { retrofit.create(CartApi::class.java) }
    val produkApi: ProdukApi by lazy { retrofit.create(ProdukApi::class.java) }
    val kategoriApi: KategoriApi by lazy { retrofit.create(KategoriApi::class.java) }
    val ordersApi: OrdersApi by lazy { retrofit.create(OrdersApi::class.java) }
    val orderStatusApi: OrderStatusApi by lazy { retrofit.create(OrderStatusApi::class.java) }
    val paymentApi: PaymentApi by lazy { retrofit.create(PaymentApi::class.java) }
    val rekeningApi: RekeningApi by lazy { retrofit.create(RekeningApi::class.java) }
    val midtransApi: MidtransApi by lazy { retrofit.create(MidtransApi::class.java) }
    val authApi: AuthApi by lazy { retrofit.create(AuthApi::class.java) }
    val shippingApi: ShippingApi by lazy { retrofit.create(ShippingApi::class.java) }
}
