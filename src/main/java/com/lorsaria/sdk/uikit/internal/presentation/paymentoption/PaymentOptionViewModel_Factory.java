/*
 * Builds PaymentOptionViewModel instances for Dagger from a single stored core provider.
 */
package com.lorsaria.sdk.uikit.internal.presentation.paymentoption;

import com.lorsaria.sdk.uikit.internal.di.CoreModule_ProvideSnapCoreFactory;

import dagger.internal.Factory;

public final class PaymentOptionViewModel_Factory implements Factory<PaymentOptionViewModel> {
    public final CoreModule_ProvideSnapCoreFactory snapCoreProvider;

    public PaymentOptionViewModel_Factory(CoreModule_ProvideSnapCoreFactory snapCoreProvider) {
        this.snapCoreProvider = snapCoreProvider;
    }

    @Override
    public final PaymentOptionViewModel get() {
        // The core provider is read on every call, and a new view model is constructed each time,
        // with nothing cached.
        return new PaymentOptionViewModel(snapCoreProvider.get());
    }
}
