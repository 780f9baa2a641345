/*
 * Creates the merchant Retrofit from a Gson, an OkHttpClient and a merchant URL string, all read
 * from providers on each get(). It is the only Retrofit factory shown that takes a URL argument,
 * passing it straight to the module's provideMerchantRetrofit.
 */
package com.lorsaria.sdk.corekit.internal.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RestClientModule_ProvideMerchantRetrofitFactory implements Factory<Retrofit> {
  private final RestClientModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  /**
   * Supplies the base URL string; no check on empty or null values happens in this factory.
   */
  private final Provider<String> merchantUrlProvider;

  public RestClientModule_ProvideMerchantRetrofitFactory(RestClientModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> httpClientProvider,
      Provider<String> merchantUrlProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.httpClientProvider = httpClientProvider;
    this.merchantUrlProvider = merchantUrlProvider;
  }

  @Override
  public Retrofit get() {
    // Resolution order is Gson, then client, then URL; the client provider may itself pull in
    // interceptors and the client key.
    return provideMerchantRetrofit(module, gsonProvider.get(), httpClientProvider.get(), merchantUrlProvider.get());
  }

  public static RestClientModule_ProvideMerchantRetrofitFactory create(RestClientModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> httpClientProvider,
      Provider<String> merchantUrlProvider) {
    return new RestClientModule_ProvideMerchantRetrofitFactory(module, gsonProvider, httpClientProvider, merchantUrlProvider);
  }

  public static Retrofit provideMerchantRetrofit(RestClientModule instance, Gson gson,
      OkHttpClient httpClient, String merchantUrl) {
    // A null Retrofit from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideMerchantRetrofit(gson, httpClient, merchantUrl));
  }
}
