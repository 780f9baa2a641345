/*
 * Builds LoadingPaymentViewModel instances for Dagger from a single stored core provider.
 */
package com.lorsaria.sdk.uikit.internal.presentation.loadingpayment;

import com.lorsaria.sdk.uikit.internal.di.CoreModule_ProvideSnapCoreFactory;

import dagger.internal.Factory;

public final class LoadingPaymentViewModel_Factory implements Factory<LoadingPaymentViewModel> {
    public final CoreModule_ProvideSnapCoreFactory snapCoreProvider;

    public LoadingPaymentViewModel_Factory(CoreModule_ProvideSnapCoreFactory snapCoreProvider) {
        this.snapCoreProvider = snapCoreProvider;
    }

    @Override
    public final LoadingPaymentViewModel get() {
        // The core provider is read on every call, and a new view model is constructed each time,
        // with nothing cached.
        return new LoadingPaymentViewModel(snapCoreProvider.get());
    }
}
