/*
 * Turns a Retrofit from its provider into a SnapApi through the module's provideSnapApi, with the
 * Retrofit obtained only when get() runs.
 */
package com.lorsaria.sdk.corekit.internal.di;

import com.lorsaria.sdk.corekit.internal.network.restapi.SnapApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RestClientModule_ProvideSnapApiFactory implements Factory<SnapApi> {
  private final RestClientModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RestClientModule_ProvideSnapApiFactory(RestClientModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SnapApi get() {
    // No caching in this factory: each call obtains a Retrofit and asks the module for a SnapApi
    // again.
    return provideSnapApi(module, retrofitProvider.get());
  }

  public static RestClientModule_ProvideSnapApiFactory create(RestClientModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RestClientModule_ProvideSnapApiFactory(module, retrofitProvider);
  }

  public static SnapApi provideSnapApi(RestClientModule instance, Retrofit retrofit) {
    // Null from the module becomes a NullPointerException, so SnapApi consumers never see null.
    return Preconditions.checkNotNullFromProvides(instance.provideSnapApi(retrofit));
  }
}
