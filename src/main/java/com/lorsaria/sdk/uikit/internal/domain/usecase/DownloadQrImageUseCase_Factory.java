/*
 * Dagger factory that builds a new DownloadQrImageUseCase on every get call. It passes in the
 * ImageRepository that the stored provider returns at that moment.
 */
package com.lorsaria.sdk.uikit.internal.domain.usecase;

import com.lorsaria.sdk.uikit.internal.domain.repository.ImageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadQrImageUseCase_Factory implements Factory<DownloadQrImageUseCase> {
    public final Provider<ImageRepository> repositoryProvider;

    public DownloadQrImageUseCase_Factory(dagger.internal.Provider<ImageRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public final DownloadQrImageUseCase get() {
        // The repository is fetched on each call, so any scoping depends on the provider and not
        // on this factory.
        return new DownloadQrImageUseCase(repositoryProvider.get());
    }
}
