/*
 * Dagger members injector for LoadingPaymentActivity, bound to that activity type through the
 * MembersInjector interface.
 */
package com.lorsaria.sdk.uikit.internal.presentation.loadingpayment;

import dagger.MembersInjector;

public final class LoadingPaymentActivity_MembersInjector implements MembersInjector<LoadingPaymentActivity> {

    @Override
    public final void injectMembers(LoadingPaymentActivity instance) {
        throw null;
    }
}
