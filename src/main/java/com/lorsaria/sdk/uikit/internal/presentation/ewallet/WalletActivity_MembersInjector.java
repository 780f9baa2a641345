/*
 * Dagger members injector for WalletActivity, bound through the MembersInjector interface.
 */
package com.lorsaria.sdk.uikit.internal.presentation.ewallet;

import dagger.MembersInjector;

public final class WalletActivity_MembersInjector implements MembersInjector<WalletActivity> {

    @Override
    public final void injectMembers(WalletActivity instance) {
        throw null;
    }
}
