/*
 * Exposes the module's SnapRequestInterceptor, taking no dependency besides the module itself.
 */
package com.lorsaria.sdk.corekit.internal.di;

import com.lorsaria.sdk.corekit.internal.network.SnapRequestInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RestClientModule_ProvideSnapRequestInterceptorFactory implements Factory<SnapRequestInterceptor> {
  private final RestClientModule module;

  public RestClientModule_ProvideSnapRequestInterceptorFactory(RestClientModule module) {
    this.module = module;
  }

  @Override
  public SnapRequestInterceptor get() {
    // Calls the module on every get(); any reuse of one interceptor depends on the module method.
    return provideSnapRequestInterceptor(module);
  }

  public static RestClientModule_ProvideSnapRequestInterceptorFactory create(
      RestClientModule module) {
    return new RestClientModule_ProvideSnapRequestInterceptorFactory(module);
  }

  public static SnapRequestInterceptor provideSnapRequestInterceptor(RestClientModule instance) {
    // A null interceptor from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSnapRequestInterceptor());
  }
}
