/*
 * Dagger factory that builds a new BankTransferDetailViewModel on every get call. It wires in the
 * core object from the core provider and the date-time helper from the util factory.
 */
package com.lorsaria.sdk.uikit.internal.presentation.banktransfer;

import com.lorsaria.sdk.uikit.internal.di.CoreModule_ProvideSnapCoreFactory;
import com.lorsaria.sdk.uikit.internal.di.viewmodel.UtilModule_ProvideDateTimeUtilFactory;

import dagger.internal.Factory;

public final class BankTransferDetailViewModel_Factory implements Factory<BankTransferDetailViewModel> {
    public final CoreModule_ProvideSnapCoreFactory coreProvider;
    /**
     * Supplies the shared DateTimeUtil INSTANCE, so every view model built here gets the same
     * helper.
     */
    public final UtilModule_ProvideDateTimeUtilFactory dateTimeUtilProvider;

    public BankTransferDetailViewModel_Factory(CoreModule_ProvideSnapCoreFactory coreProvider,
            UtilModule_ProvideDateTimeUtilFactory dateTimeUtilProvider) {
        this.coreProvider = coreProvider;
        this.dateTimeUtilProvider = dateTimeUtilProvider;
    }

    @Override
    public final BankTransferDetailViewModel get() {
        // The core object is requested before the date-time helper. If either provider throws, no
        // view model is built.
        return new BankTransferDetailViewModel(coreProvider.get(), dateTimeUtilProvider.get());
    }
}
