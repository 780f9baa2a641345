/*
 * Builds a MerchantInterceptor from a client key string, read from its provider on each get() and
 * handed to the module's provideMerchantInterceptor.
 */
package com.lorsaria.sdk.corekit.internal.di;

import com.lorsaria.sdk.corekit.internal.network.MerchantInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RestClientModule_ProvideMerchantInterceptorFactory implements Factory<MerchantInterceptor> {
  private final RestClientModule module;

  /**
   * Supplies the String key; the value is not checked here, so empty or null strings reach the
   * module unchanged.
   */
  private final Provider<String> clientKeyProvider;

  public RestClientModule_ProvideMerchantInterceptorFactory(RestClientModule module,
      Provider<String> clientKeyProvider) {
    this.module = module;
    this.clientKeyProvider = clientKeyProvider;
  }

  @Override
  public MerchantInterceptor get() {
    // Each call rereads the key, so a changed key value is picked up by the next interceptor
    // produced.
    return provideMerchantInterceptor(module, clientKeyProvider.get());
  }

  public static RestClientModule_ProvideMerchantInterceptorFactory create(RestClientModule module,
      Provider<String> clientKeyProvider) {
    return new RestClientModule_ProvideMerchantInterceptorFactory(module, clientKeyProvider);
  }

  public static MerchantInterceptor provideMerchantInterceptor(RestClientModule instance,
      String clientKey) {
    return Preconditions.checkNotNullFromProvides(instance.provideMerchantInterceptor(clientKey));
  }
}
