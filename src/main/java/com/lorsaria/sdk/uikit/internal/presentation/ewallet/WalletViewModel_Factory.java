/*
 * Dagger factory type for WalletViewModel, exposed through the Factory interface.
 */
package com.lorsaria.sdk.uikit.internal.presentation.ewallet;

import dagger.internal.Factory;

public final class WalletViewModel_Factory implements Factory<WalletViewModel> {

    @Override
    public final WalletViewModel get() {
        throw null;
    }
}
