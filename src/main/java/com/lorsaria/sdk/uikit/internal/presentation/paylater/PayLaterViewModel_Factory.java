/*
 * Builds PayLaterViewModel instances for Dagger. The constructor keeps the core and date-time util
 * providers, and each get() call reads both to construct a new view model.
 */
package com.lorsaria.sdk.uikit.internal.presentation.paylater;

import com.lorsaria.sdk.uikit.internal.di.CoreModule_ProvideSnapCoreFactory;
import com.lorsaria.sdk.uikit.internal.di.viewmodel.UtilModule_ProvideDateTimeUtilFactory;

import dagger.internal.Factory;

public final class PayLaterViewModel_Factory implements Factory<PayLaterViewModel> {
    public final CoreModule_ProvideSnapCoreFactory snapCoreProvider;
    public final UtilModule_ProvideDateTimeUtilFactory dateTimeUtilProvider;

    public PayLaterViewModel_Factory(CoreModule_ProvideSnapCoreFactory snapCoreProvider,
                                     UtilModule_ProvideDateTimeUtilFactory dateTimeUtilProvider) {
        this.snapCoreProvider = snapCoreProvider;
        this.dateTimeUtilProvider = dateTimeUtilProvider;
    }

    @Override
    public final PayLaterViewModel get() {
        // No instance is cached, so every call yields a distinct view model. The argument order is
        // core, then date-time util.
        return new PayLaterViewModel(snapCoreProvider.get(),
                dateTimeUtilProvider.get());
    }
}
