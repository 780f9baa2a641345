/*
 * Dagger members injector for DirectDebitActivity, bound to that activity type through the
 * MembersInjector interface.
 */
package com.lorsaria.sdk.uikit.internal.presentation.directdebit;

import dagger.MembersInjector;

public final class DirectDebitActivity_MembersInjector implements MembersInjector<DirectDebitActivity> {

    @Override
    public final void injectMembers(DirectDebitActivity instance) {
        throw null;
    }
}
