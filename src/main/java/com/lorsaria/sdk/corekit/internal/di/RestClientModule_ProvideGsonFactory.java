/*
 * Exposes the module's Gson with no inputs other than the module itself, and rejects a null
 * result.
 */
package com.lorsaria.sdk.corekit.internal.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RestClientModule_ProvideGsonFactory implements Factory<Gson> {
  private final RestClientModule module;

  public RestClientModule_ProvideGsonFactory(RestClientModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static RestClientModule_ProvideGsonFactory create(RestClientModule module) {
    return new RestClientModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(RestClientModule instance) {
    // Every call reaches the module again; any reuse of one Gson depends on how the module method
    // behaves.
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
