/*
 * Dagger MembersInjector typed for BankTransferListActivity, declaring the injectMembers entry
 * point that takes an activity instance.
 */
package com.lorsaria.sdk.uikit.internal.presentation.banktransfer;

import dagger.MembersInjector;

public final class BankTransferListActivity_MembersInjector implements MembersInjector<BankTransferListActivity> {
    @Override
    public final void injectMembers(BankTransferListActivity instance) {
        throw null;
    }
}
