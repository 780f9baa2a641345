package com.lorsaria.sdk.uikit.internal.presentation.conveniencestore;

import dagger.MembersInjector;

public final class ConvenienceStoreActivity_MembersInjector implements MembersInjector<ConvenienceStoreActivity> {
    /**
     * injectMembers always throws NullPointerException and sets no fields on the activity.
     */
    @Override
    public final void injectMembers(ConvenienceStoreActivity instance) {
        throw null;
    }
}
