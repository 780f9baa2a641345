/*
 * Dagger factory that builds a new BankTransferListViewModel on every get call.
 */
package com.lorsaria.sdk.uikit.internal.presentation.banktransfer;

import com.lorsaria.sdk.uikit.internal.di.CoreModule_ProvideSnapCoreFactory;

import dagger.internal.Factory;

public final class BankTransferListViewModel_Factory implements Factory<BankTransferListViewModel> {
    public final CoreModule_ProvideSnapCoreFactory coreProvider;

    public BankTransferListViewModel_Factory(CoreModule_ProvideSnapCoreFactory coreProvider) {
        this.coreProvider = coreProvider;
    }

    @Override
    public final BankTransferListViewModel get() {
        // The core object is fetched fresh from the provider on each call, so sharing between view
        // models depends on that provider.
        return new BankTransferListViewModel(coreProvider.get());
    }
}
