/*
 * Dagger factory for the shared BarcodeEncoder object.
 */
package com.lorsaria.sdk.uikit.internal.di.viewmodel;

import com.lorsaria.sdk.uikit.internal.util.BarcodeEncoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilModule_ProvideBarcodeEncoderFactory implements Factory<BarcodeEncoder> {
    public UtilModule_ProvideBarcodeEncoderFactory(UtilModule module) {}

    @Override
    public final BarcodeEncoder get() {
        // Every call returns the same static INSTANCE, and it throws rather than hand Dagger a
        // null if INSTANCE is unset.
        return Preconditions.checkNotNullFromProvides(BarcodeEncoder.INSTANCE);
    }
}
