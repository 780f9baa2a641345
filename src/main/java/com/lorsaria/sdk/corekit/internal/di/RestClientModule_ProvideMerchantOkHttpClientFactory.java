/*
 * Assembles the OkHttpClient for merchant calls from three interceptors, Chucker, HTTP logging and
 * MerchantInterceptor, each taken from its own provider. get() resolves all three in argument
 * order and passes them to the module's provideMerchantOkHttpClient, whose null result is turned
 * into a NullPointerException. Of the client factories, this one and the Snap one take a third,
 * request-specific interceptor; the core API client takes only the first two.
 */
package com.lorsaria.sdk.corekit.internal.di;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.lorsaria.sdk.corekit.internal.network.MerchantInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class RestClientModule_ProvideMerchantOkHttpClientFactory implements Factory<OkHttpClient> {
  private final RestClientModule module;

  /**
   * Shared kind of dependency with the core and Snap client factories; whether they receive the
   * same instance depends on the provider passed in.
   */
  private final Provider<ChuckerInterceptor> chuckInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  /**
   * The merchant interceptor provider itself depends on a client key provider, so resolving it
   * here also reads that key.
   */
  private final Provider<MerchantInterceptor> merchantInterceptorProvider;

  public RestClientModule_ProvideMerchantOkHttpClientFactory(RestClientModule module,
      Provider<ChuckerInterceptor> chuckInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<MerchantInterceptor> merchantInterceptorProvider) {
    this.module = module;
    this.chuckInterceptorProvider = chuckInterceptorProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.merchantInterceptorProvider = merchantInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are called left to right, Chucker first and merchant interceptor last; an
    // exception from any stops the later ones and the module call.
    return provideMerchantOkHttpClient(module, chuckInterceptorProvider.get(), httpLoggingInterceptorProvider.get(), merchantInterceptorProvider.get());
  }

  public static RestClientModule_ProvideMerchantOkHttpClientFactory create(RestClientModule module,
      Provider<ChuckerInterceptor> chuckInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<MerchantInterceptor> merchantInterceptorProvider) {
    return new RestClientModule_ProvideMerchantOkHttpClientFactory(module, chuckInterceptorProvider, httpLoggingInterceptorProvider, merchantInterceptorProvider);
  }

  public static OkHttpClient provideMerchantOkHttpClient(RestClientModule instance,
      ChuckerInterceptor chuckInterceptor, HttpLoggingInterceptor httpLoggingInterceptor,
      MerchantInterceptor merchantInterceptor) {
    // The argument order here must match the module method's parameters; the null check guards the
    // returned client only, not the inputs.
    return Preconditions.checkNotNullFromProvides(instance.provideMerchantOkHttpClient(chuckInterceptor, httpLoggingInterceptor, merchantInterceptor));
  }
}
