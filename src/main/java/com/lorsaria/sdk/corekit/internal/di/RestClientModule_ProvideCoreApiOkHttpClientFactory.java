/*
 * Builds an OkHttpClient from two interceptors, a ChuckerInterceptor and an
 * HttpLoggingInterceptor, each pulled from its own provider and passed to the module's
 * provideCoreApiOkHttpClient. No merchant or request interceptor is passed in, unlike the merchant
 * and Snap client factories, and get() resolves both dependencies on every call.
 */
package com.lorsaria.sdk.corekit.internal.di;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class RestClientModule_ProvideCoreApiOkHttpClientFactory implements Factory<OkHttpClient> {
  private final RestClientModule module;

  /**
   * Held as a Provider rather than a value, so the interceptor is obtained only when get() runs.
   */
  private final Provider<ChuckerInterceptor> chuckInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public RestClientModule_ProvideCoreApiOkHttpClientFactory(RestClientModule module,
      Provider<ChuckerInterceptor> chuckInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    this.module = module;
    this.chuckInterceptorProvider = chuckInterceptorProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the Chucker provider is resolved before the
    // logging provider; if the first throws, the second is never asked.
    return provideCoreApiOkHttpClient(module, chuckInterceptorProvider.get(), httpLoggingInterceptorProvider.get());
  }

  public static RestClientModule_ProvideCoreApiOkHttpClientFactory create(
      RestClientModule module, Provider<ChuckerInterceptor> chuckInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new RestClientModule_ProvideCoreApiOkHttpClientFactory(module, chuckInterceptorProvider, httpLoggingInterceptorProvider);
  }

  public static OkHttpClient provideCoreApiOkHttpClient(RestClientModule instance,
      ChuckerInterceptor chuckInterceptor, HttpLoggingInterceptor httpLoggingInterceptor) {
    // Rejects a null client from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCoreApiOkHttpClient(chuckInterceptor, httpLoggingInterceptor));
  }
}
