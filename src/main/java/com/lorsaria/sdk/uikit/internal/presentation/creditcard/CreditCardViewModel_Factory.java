/*
 * Builds credit card view models for Dagger. The constructor stores the core, date-time and error
 * card providers. Each get() call asks each stored provider for a value and passes those values
 * into a new CreditCardViewModel, together with the shared credit card util instance.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard;

import com.lorsaria.sdk.uikit.internal.di.CoreModule_ProvideSnapCoreFactory;
import com.lorsaria.sdk.uikit.internal.di.viewmodel.UtilModule_ProvideDateTimeUtilFactory;
import com.lorsaria.sdk.uikit.internal.di.viewmodel.UtilModule_ProvideErrorCardFactory;
import com.lorsaria.sdk.uikit.internal.di.viewmodel.UtilModule_ProvideSnapCreditCardUtilFactory;
import com.lorsaria.sdk.uikit.internal.util.SnapCreditCardUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreditCardViewModel_Factory implements Factory<CreditCardViewModel> {
    /**
     * These providers are read on every get() call and never during construction, so each view
     * model receives whatever the providers hand out at that moment.
     */
    public final CoreModule_ProvideSnapCoreFactory snapCoreProvider;
    public final UtilModule_ProvideDateTimeUtilFactory dateTimeUtilProvider;
    public final UtilModule_ProvideErrorCardFactory errorCardProvider;

    // The credit card util provider is not kept; the shared instance is used directly.
    public CreditCardViewModel_Factory(CoreModule_ProvideSnapCoreFactory snapCoreProvider,
                                         UtilModule_ProvideDateTimeUtilFactory dateTimeUtilProvider,
                                         UtilModule_ProvideSnapCreditCardUtilFactory snapCreditCardUtilProvider,
                                         UtilModule_ProvideErrorCardFactory errorCardProvider) {
        this.snapCoreProvider = snapCoreProvider;
        this.dateTimeUtilProvider = dateTimeUtilProvider;
        this.errorCardProvider = errorCardProvider;
    }

    @Override
    public final CreditCardViewModel get() {
        // Argument order is core, date-time util, credit card util, then error card. The util slot
        // takes the shared singleton after Dagger's not-null check, which throws if it is null.
        return new CreditCardViewModel(snapCoreProvider.get(),
                                         dateTimeUtilProvider.get(),
                                         Preconditions.checkNotNullFromProvides(SnapCreditCardUtil.INSTANCE),
                                         errorCardProvider.get());
    }
}
