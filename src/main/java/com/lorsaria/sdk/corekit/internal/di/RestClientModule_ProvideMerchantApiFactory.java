/*
 * Creates a MerchantApi from a Retrofit supplied by its provider through the module's
 * provideMerchantApi; which Retrofit binding reaches this provider is decided where the factory is
 * created.
 */
package com.lorsaria.sdk.corekit.internal.di;

import com.lorsaria.sdk.corekit.internal.network.restapi.MerchantApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RestClientModule_ProvideMerchantApiFactory implements Factory<MerchantApi> {
  private final RestClientModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RestClientModule_ProvideMerchantApiFactory(RestClientModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MerchantApi get() {
    // The Retrofit is fetched at call time, so it is only built when a MerchantApi is first
    // requested.
    return provideMerchantApi(module, retrofitProvider.get());
  }

  public static RestClientModule_ProvideMerchantApiFactory create(RestClientModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RestClientModule_ProvideMerchantApiFactory(module, retrofitProvider);
  }

  public static MerchantApi provideMerchantApi(RestClientModule instance, Retrofit retrofit) {
    // Throws NullPointerException rather than passing a null MerchantApi on.
    return Preconditions.checkNotNullFromProvides(instance.provideMerchantApi(retrofit));
  }
}
