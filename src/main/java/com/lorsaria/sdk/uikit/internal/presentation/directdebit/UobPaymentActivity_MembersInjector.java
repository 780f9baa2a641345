/*
 * Dagger members injector for UobPaymentActivity, bound to that activity type through the
 * MembersInjector interface.
 */
package com.lorsaria.sdk.uikit.internal.presentation.directdebit;

import dagger.MembersInjector;

public final class UobPaymentActivity_MembersInjector implements MembersInjector<UobPaymentActivity> {

    @Override
    public final void injectMembers(UobPaymentActivity instance) {
        throw null;
    }
}
