/*
 * Dagger members injector for UobSelectionActivity, bound to that activity type through the
 * MembersInjector interface.
 */
package com.lorsaria.sdk.uikit.internal.presentation.directdebit;

import dagger.MembersInjector;

public final class UobSelectionActivity_MembersInjector implements MembersInjector<UobSelectionActivity> {

    @Override
    public final void injectMembers(UobSelectionActivity instance) {
        throw null;
    }
}
