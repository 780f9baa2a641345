/*
 * Dagger members injector for CreditCardActivity, bound to that activity type through the
 * MembersInjector interface.
 */
package com.lorsaria.sdk.uikit.internal.presentation.creditcard;

import dagger.MembersInjector;

public final class CreditCardActivity_MembersInjector implements MembersInjector<CreditCardActivity> {

    @Override
    public final void injectMembers(CreditCardActivity instance) {
        throw null;
    }
}
