/*
 * Dagger factory for the shared SnapCreditCardUtil object, which get reads straight from its
 * static INSTANCE.
 */
package com.lorsaria.sdk.uikit.internal.di.viewmodel;

import com.lorsaria.sdk.uikit.internal.util.SnapCreditCardUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilModule_ProvideSnapCreditCardUtilFactory implements Factory<SnapCreditCardUtil> {
    public UtilModule_ProvideSnapCreditCardUtilFactory(UtilModule module) {}

    @Override
    public final SnapCreditCardUtil get() {
        // Each call returns the same object, and it throws instead of returning null if INSTANCE
        // is unset.
        return Preconditions.checkNotNullFromProvides(SnapCreditCardUtil.INSTANCE);
    }
}
