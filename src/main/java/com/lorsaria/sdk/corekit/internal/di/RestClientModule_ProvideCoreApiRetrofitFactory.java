/*
 * Produces a Retrofit instance for the core API path by feeding a Gson and an OkHttpClient from
 * providers into the module's provideCoreApiRetrofit. Unlike the merchant Retrofit factory, no
 * base URL argument is passed, so any URL must come from inside the module method.
 */
package com.lorsaria.sdk.corekit.internal.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RestClientModule_ProvideCoreApiRetrofitFactory implements Factory<Retrofit> {
  private final RestClientModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  public RestClientModule_ProvideCoreApiRetrofitFactory(RestClientModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> httpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Gson is resolved before the client on each call; this factory keeps no instance between
    // calls.
    return provideCoreApiRetrofit(module, gsonProvider.get(), httpClientProvider.get());
  }

  public static RestClientModule_ProvideCoreApiRetrofitFactory create(RestClientModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> httpClientProvider) {
    return new RestClientModule_ProvideCoreApiRetrofitFactory(module, gsonProvider, httpClientProvider);
  }

  public static Retrofit provideCoreApiRetrofit(RestClientModule instance, Gson gson,
      OkHttpClient httpClient) {
    // A null Retrofit from the module surfaces here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCoreApiRetrofit(gson, httpClient));
  }
}
