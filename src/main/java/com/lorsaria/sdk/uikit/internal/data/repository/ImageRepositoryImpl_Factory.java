/*
 * Dagger factory that builds a new ImageRepositoryImpl on every get call. Each build asks the
 * stored provider for the Context at that moment.
 */
package com.lorsaria.sdk.uikit.internal.data.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageRepositoryImpl_Factory implements Factory<ImageRepositoryImpl> {
    public final Provider<Context> contextProvider;

    public ImageRepositoryImpl_Factory(Factory<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final ImageRepositoryImpl get() {
        return new ImageRepositoryImpl(contextProvider.get());
    }
}
