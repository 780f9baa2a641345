/*
 * Builds DeepLinkViewModel instances for Dagger from one stored core provider.
 */
package com.lorsaria.sdk.uikit.internal.presentation.ewallet;

import com.lorsaria.sdk.uikit.internal.di.CoreModule_ProvideSnapCoreFactory;

import dagger.internal.Factory;

public final class DeepLinkViewModel_Factory implements Factory<DeepLinkViewModel> {
    public final CoreModule_ProvideSnapCoreFactory snapCoreProvider;

    public DeepLinkViewModel_Factory(CoreModule_ProvideSnapCoreFactory snapCoreProvider) {
        this.snapCoreProvider = snapCoreProvider;
    }

    @Override
    public final DeepLinkViewModel get() {
        // The provider is read on each call, and each call creates a new view model.
        return new DeepLinkViewModel(snapCoreProvider.get());
    }
}
