/*
 * Dagger members injector for PaymentOptionActivity, bound to that activity type through the
 * MembersInjector interface.
 */
package com.lorsaria.sdk.uikit.internal.presentation.paymentoption;

import dagger.MembersInjector;

public final class PaymentOptionActivity_MembersInjector implements MembersInjector<PaymentOptionActivity> {

    @Override
    public final void injectMembers(PaymentOptionActivity instance) {
        throw null;
    }
}
