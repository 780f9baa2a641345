/*
 * Dagger members injector for DeepLinkActivity, bound to that activity type through the
 * MembersInjector interface.
 */
package com.lorsaria.sdk.uikit.internal.presentation.ewallet;

import dagger.MembersInjector;

public final class DeepLinkActivity_MembersInjector implements MembersInjector<DeepLinkActivity> {

    @Override
    public final void injectMembers(DeepLinkActivity instance) {
        throw null;
    }
}
