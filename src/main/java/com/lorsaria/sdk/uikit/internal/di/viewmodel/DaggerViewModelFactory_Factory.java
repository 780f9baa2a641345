/*
 * Dagger Factory binding whose get method is declared to return a DaggerViewModelFactory.
 */
package com.lorsaria.sdk.uikit.internal.di.viewmodel;

import dagger.internal.Factory;

public final class DaggerViewModelFactory_Factory implements Factory<DaggerViewModelFactory> {
    @Override
    public final DaggerViewModelFactory get() {
        throw null;
    }
}
