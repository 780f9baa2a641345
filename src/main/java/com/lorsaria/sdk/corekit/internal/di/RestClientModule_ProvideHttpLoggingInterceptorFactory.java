/*
 * Builds an HttpLoggingInterceptor from a Boolean flag supplied by a provider, passing it to the
 * module's provideHttpLoggingInterceptor. The flag is read on every get(), so a provider that
 * changes its value changes the next interceptor built.
 */
package com.lorsaria.sdk.corekit.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class RestClientModule_ProvideHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final RestClientModule module;

  /**
   * The provider yields a boxed Boolean while the module takes a primitive boolean.
   */
  private final Provider<Boolean> enableLogProvider;

  public RestClientModule_ProvideHttpLoggingInterceptorFactory(RestClientModule module,
      Provider<Boolean> enableLogProvider) {
    this.module = module;
    this.enableLogProvider = enableLogProvider;
  }

  @Override
  public HttpLoggingInterceptor get() {
    // Unboxing happens here; a null Boolean from the provider throws NullPointerException before
    // the module is called.
    return provideHttpLoggingInterceptor(module, enableLogProvider.get());
  }

  public static RestClientModule_ProvideHttpLoggingInterceptorFactory create(RestClientModule module,
      Provider<Boolean> enableLogProvider) {
    return new RestClientModule_ProvideHttpLoggingInterceptorFactory(module, enableLogProvider);
  }

  public static HttpLoggingInterceptor provideHttpLoggingInterceptor(RestClientModule instance,
      boolean enableLog) {
    return Preconditions.checkNotNullFromProvides(instance.provideHttpLoggingInterceptor(enableLog));
  }
}
