/*
 * Builds the OkHttpClient for Snap calls from a ChuckerInterceptor, an HttpLoggingInterceptor and
 * a SnapRequestInterceptor, each from its own provider. get() resolves them left to right and
 * passes all three to the module's provideSnapOkHttpClient, then rejects a null result. The
 * structure matches the merchant client factory except that the third interceptor is a
 * SnapRequestInterceptor, which needs no key or other input.
 */
package com.lorsaria.sdk.corekit.internal.di;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.lorsaria.sdk.corekit.internal.network.SnapRequestInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class RestClientModule_ProvideSnapOkHttpClientFactory implements Factory<OkHttpClient> {
  private final RestClientModule module;

  private final Provider<ChuckerInterceptor> chuckInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  /**
   * The SnapRequestInterceptor provider takes only the module, so resolving it here reads no key
   * or URL.
   */
  private final Provider<SnapRequestInterceptor> snapRequestInterceptorProvider;

  public RestClientModule_ProvideSnapOkHttpClientFactory(RestClientModule module,
      Provider<ChuckerInterceptor> chuckInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<SnapRequestInterceptor> snapRequestInterceptorProvider) {
    this.module = module;
    this.chuckInterceptorProvider = chuckInterceptorProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.snapRequestInterceptorProvider = snapRequestInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Three providers are called in the written order; if one throws, the rest and the module call
    // are skipped.
    return provideSnapOkHttpClient(module, chuckInterceptorProvider.get(), httpLoggingInterceptorProvider.get(), snapRequestInterceptorProvider.get());
  }

  public static RestClientModule_ProvideSnapOkHttpClientFactory create(RestClientModule module,
      Provider<ChuckerInterceptor> chuckInterceptorProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<SnapRequestInterceptor> snapRequestInterceptorProvider) {
    return new RestClientModule_ProvideSnapOkHttpClientFactory(module, chuckInterceptorProvider, httpLoggingInterceptorProvider, snapRequestInterceptorProvider);
  }

  public static OkHttpClient provideSnapOkHttpClient(RestClientModule instance,
      ChuckerInterceptor chuckInterceptor, HttpLoggingInterceptor httpLoggingInterceptor,
      SnapRequestInterceptor snapRequestInterceptor) {
    // Argument order must stay aligned with the module method's parameters; only the returned
    // client is null-checked.
    return Preconditions.checkNotNullFromProvides(instance.provideSnapOkHttpClient(chuckInterceptor, httpLoggingInterceptor, snapRequestInterceptor));
  }
}
