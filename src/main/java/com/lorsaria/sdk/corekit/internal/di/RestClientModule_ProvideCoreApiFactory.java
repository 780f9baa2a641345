/*
 * Turns a Retrofit instance from its provider into a CoreApi by calling the module's
 * provideCoreApi; the static create method and constructor only store the module and provider for
 * later get() calls.
 */
package com.lorsaria.sdk.corekit.internal.di;

import com.lorsaria.sdk.corekit.internal.network.restapi.CoreApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RestClientModule_ProvideCoreApiFactory implements Factory<CoreApi> {
  private final RestClientModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RestClientModule_ProvideCoreApiFactory(RestClientModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CoreApi get() {
    // Resolves Retrofit lazily at call time, so building this factory does not force the Retrofit
    // graph to exist yet.
    return provideCoreApi(module, retrofitProvider.get());
  }

  public static RestClientModule_ProvideCoreApiFactory create(RestClientModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RestClientModule_ProvideCoreApiFactory(module, retrofitProvider);
  }

  public static CoreApi provideCoreApi(RestClientModule instance, Retrofit retrofit) {
    // A null CoreApi from the module becomes a NullPointerException here instead of reaching
    // consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideCoreApi(retrofit));
  }
}
