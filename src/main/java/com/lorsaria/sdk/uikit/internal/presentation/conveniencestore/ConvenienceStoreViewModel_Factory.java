/*
 * Dagger factory that builds a new ConvenienceStoreViewModel on every get call. It pulls the core
 * object, the date-time helper and the error card from the stored factories. The barcode encoder
 * is read directly from BarcodeEncoder.INSTANCE at build time.
 */
package com.lorsaria.sdk.uikit.internal.presentation.conveniencestore;

import com.lorsaria.sdk.uikit.internal.di.CoreModule_ProvideSnapCoreFactory;
import com.lorsaria.sdk.uikit.internal.di.viewmodel.UtilModule_ProvideBarcodeEncoderFactory;
import com.lorsaria.sdk.uikit.internal.di.viewmodel.UtilModule_ProvideDateTimeUtilFactory;
import com.lorsaria.sdk.uikit.internal.di.viewmodel.UtilModule_ProvideErrorCardFactory;
import com.lorsaria.sdk.uikit.internal.util.BarcodeEncoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConvenienceStoreViewModel_Factory implements Factory<ConvenienceStoreViewModel> {
    public final CoreModule_ProvideSnapCoreFactory coreProvider;
    public final UtilModule_ProvideDateTimeUtilFactory dateTimeUtilProvider;
    /**
     * Supplies the shared ErrorCard INSTANCE, so every view model built here gets the same card
     * object.
     */
    public final UtilModule_ProvideErrorCardFactory errorCardProvider;

    public ConvenienceStoreViewModel_Factory(CoreModule_ProvideSnapCoreFactory coreProvider,
            UtilModule_ProvideDateTimeUtilFactory dateTimeUtilProvider, UtilModule_ProvideErrorCardFactory errorCardProvider,
            UtilModule_ProvideBarcodeEncoderFactory barcodeEncoderProvider) {
        this.coreProvider = coreProvider;
        this.dateTimeUtilProvider = dateTimeUtilProvider;
        this.errorCardProvider = errorCardProvider;
    }

    @Override
    public final ConvenienceStoreViewModel get() {
        // Arguments are resolved left to right: core, date-time helper, error card, then barcode
        // encoder. The encoder gets the same null check that
        // UtilModule_ProvideBarcodeEncoderFactory applies, so an unset INSTANCE throws before the
        // view model is constructed.
        return new ConvenienceStoreViewModel(coreProvider.get(), dateTimeUtilProvider.get(), errorCardProvider.get(),
                Preconditions.checkNotNullFromProvides(BarcodeEncoder.INSTANCE));
    }
}
