/*
 * Supplies a ChuckerInterceptor by taking a Context from its provider and handing it to the
 * module's provideChuckInterceptor method; get() and the static helper both end in that one module
 * call.
 */
package com.lorsaria.sdk.corekit.internal.di;

import android.content.Context;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RestClientModule_ProvideChuckInterceptorFactory implements Factory<ChuckerInterceptor> {
  private final RestClientModule module;

  private final Provider<Context> contextProvider;

  public RestClientModule_ProvideChuckInterceptorFactory(RestClientModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChuckerInterceptor get() {
    // The Context provider is asked again on every call, and nothing is cached here, so each get()
    // runs the module method once more.
    return provideChuckInterceptor(module, contextProvider.get());
  }

  public static RestClientModule_ProvideChuckInterceptorFactory create(RestClientModule module,
      Provider<Context> contextProvider) {
    return new RestClientModule_ProvideChuckInterceptorFactory(module, contextProvider);
  }

  public static ChuckerInterceptor provideChuckInterceptor(RestClientModule instance,
      Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null interceptor.
    return Preconditions.checkNotNullFromProvides(instance.provideChuckInterceptor(context));
  }
}
