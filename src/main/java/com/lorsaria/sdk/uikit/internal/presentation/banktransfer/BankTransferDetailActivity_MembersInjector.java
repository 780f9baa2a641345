/*
 * Dagger MembersInjector typed for BankTransferDetailActivity, declaring the injectMembers entry
 * point that takes an activity instance.
 */
package com.lorsaria.sdk.uikit.internal.presentation.banktransfer;

import dagger.MembersInjector;

public final class BankTransferDetailActivity_MembersInjector implements MembersInjector<BankTransferDetailActivity> {
    @Override
    public final void injectMembers(BankTransferDetailActivity instance) {
        throw null;
    }
}
