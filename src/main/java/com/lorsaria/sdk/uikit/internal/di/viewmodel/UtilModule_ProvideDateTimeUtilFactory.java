/*
 * Dagger factory that supplies the shared DateTimeUtil object. It keeps the module only to check
 * on each get that the module is present.
 */
package com.lorsaria.sdk.uikit.internal.di.viewmodel;

import com.lorsaria.sdk.uikit.internal.util.DateTimeUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilModule_ProvideDateTimeUtilFactory implements Factory<DateTimeUtil> {
    public final UtilModule module;

    public UtilModule_ProvideDateTimeUtilFactory(UtilModule module) {
        this.module = module;
    }

    @Override
    public final DateTimeUtil get() {
        // Fails fast when no module was supplied
        module.getClass();
        // The result is the static INSTANCE, so every call returns the same object whatever module
        // was passed in. A null INSTANCE throws here.
        return Preconditions.checkNotNullFromProvides(DateTimeUtil.INSTANCE);
    }
}
