/*
 * Produces the Snap Retrofit from a Gson and an OkHttpClient, both resolved from providers on
 * every get() and handed to the module's provideSnapRetrofit. Like the core Retrofit factory it
 * passes no base URL.
 */
package com.lorsaria.sdk.corekit.internal.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RestClientModule_ProvideSnapRetrofitFactory implements Factory<Retrofit> {
  private final RestClientModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  public RestClientModule_ProvideSnapRetrofitFactory(RestClientModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> httpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Gson is resolved first, then the client, whose provider may build the three Snap-path
    // interceptors.
    return provideSnapRetrofit(module, gsonProvider.get(), httpClientProvider.get());
  }

  public static RestClientModule_ProvideSnapRetrofitFactory create(RestClientModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> httpClientProvider) {
    return new RestClientModule_ProvideSnapRetrofitFactory(module, gsonProvider, httpClientProvider);
  }

  public static Retrofit provideSnapRetrofit(RestClientModule instance, Gson gson,
      OkHttpClient httpClient) {
    // Throws NullPointerException if the module returns null instead of a Retrofit.
    return Preconditions.checkNotNullFromProvides(instance.provideSnapRetrofit(gson, httpClient));
  }
}
