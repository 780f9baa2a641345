/*
 * Dagger factory that builds SuccessScreenViewModel instances, each wired to the snap core from
 * the held CoreModule provider.
 */
package com.lorsaria.sdk.uikit.internal.presentation.statusscreen;

import com.lorsaria.sdk.uikit.internal.di.CoreModule_ProvideSnapCoreFactory;

import dagger.internal.Factory;

public final class SuccessScreenViewModel_Factory implements Factory<SuccessScreenViewModel> {
  public final CoreModule_ProvideSnapCoreFactory snapCoreProvider;

  public SuccessScreenViewModel_Factory(CoreModule_ProvideSnapCoreFactory snapCoreProvider) {
    this.snapCoreProvider = snapCoreProvider;
  }

  @Override
  public SuccessScreenViewModel get() {
    // Each call builds a new view model and asks the provider again, so this factory caches
    // nothing.
    return new SuccessScreenViewModel(snapCoreProvider.get());
  }
}
