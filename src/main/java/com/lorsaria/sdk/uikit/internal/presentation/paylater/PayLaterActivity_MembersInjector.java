/*
 * Dagger members injector for PayLaterActivity, bound to that activity type through the
 * MembersInjector interface.
 */
package com.lorsaria.sdk.uikit.internal.presentation.paylater;

import dagger.MembersInjector;

public final class PayLaterActivity_MembersInjector implements MembersInjector<PayLaterActivity> {

    @Override
    public final void injectMembers(PayLaterActivity instance) {
        throw null;
    }
}
