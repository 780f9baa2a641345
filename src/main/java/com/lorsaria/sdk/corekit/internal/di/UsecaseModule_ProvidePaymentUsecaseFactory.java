/*
 * Builds a PaymentUsecase from five inputs, Snap, core API and merchant repositories, a client key
 * string and an EventAnalytics, each read from its own provider. get() resolves them in the
 * constructor's order and passes them to the module's providePaymentUsecase, then rejects a null
 * result with a NullPointerException. Nothing is cached here, so every get() resolves all five
 * dependencies again and asks the module for a use case once more.
 */
package com.lorsaria.sdk.corekit.internal.di;

import com.lorsaria.sdk.corekit.internal.analytics.EventAnalytics;
import com.lorsaria.sdk.corekit.internal.data.repository.CoreApiRepository;
import com.lorsaria.sdk.corekit.internal.data.repository.MerchantApiRepository;
import com.lorsaria.sdk.corekit.internal.data.repository.SnapRepository;
import com.lorsaria.sdk.corekit.internal.usecase.PaymentUsecase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UsecaseModule_ProvidePaymentUsecaseFactory implements Factory<PaymentUsecase> {
  private final UsecaseModule module;

  private final Provider<SnapRepository> snapRepositoryProvider;

  private final Provider<CoreApiRepository> coreApiRepositoryProvider;

  private final Provider<MerchantApiRepository> merchantApiRepositoryProvider;

  /**
   * This key provider is separate from the one given to the merchant interceptor factory; the two
   * read the same value only if they are wired to the same binding.
   */
  private final Provider<String> clientKeyProvider;

  private final Provider<EventAnalytics> eventAnalyticsProvider;

  public UsecaseModule_ProvidePaymentUsecaseFactory(UsecaseModule module,
      Provider<SnapRepository> snapRepositoryProvider,
      Provider<CoreApiRepository> coreApiRepositoryProvider,
      Provider<MerchantApiRepository> merchantApiRepositoryProvider,
      Provider<String> clientKeyProvider, Provider<EventAnalytics> eventAnalyticsProvider) {
    this.module = module;
    this.snapRepositoryProvider = snapRepositoryProvider;
    this.coreApiRepositoryProvider = coreApiRepositoryProvider;
    this.merchantApiRepositoryProvider = merchantApiRepositoryProvider;
    this.clientKeyProvider = clientKeyProvider;
    this.eventAnalyticsProvider = eventAnalyticsProvider;
  }

  @Override
  public PaymentUsecase get() {
    // Arguments are evaluated left to right, so the Snap repository is resolved first and
    // analytics last; a failure in an earlier provider stops the later ones and the module call.
    return providePaymentUsecase(module, snapRepositoryProvider.get(), coreApiRepositoryProvider.get(), merchantApiRepositoryProvider.get(), clientKeyProvider.get(), eventAnalyticsProvider.get());
  }

  public static UsecaseModule_ProvidePaymentUsecaseFactory create(UsecaseModule module,
      Provider<SnapRepository> snapRepositoryProvider,
      Provider<CoreApiRepository> coreApiRepositoryProvider,
      Provider<MerchantApiRepository> merchantApiRepositoryProvider,
      Provider<String> clientKeyProvider, Provider<EventAnalytics> eventAnalyticsProvider) {
    // Stores the providers without calling them, so creating the factory resolves none of the
    // repositories or the key.
    return new UsecaseModule_ProvidePaymentUsecaseFactory(module, snapRepositoryProvider, coreApiRepositoryProvider, merchantApiRepositoryProvider, clientKeyProvider, eventAnalyticsProvider);
  }

  public static PaymentUsecase providePaymentUsecase(UsecaseModule instance,
      SnapRepository snapRepository, CoreApiRepository coreApiRepository,
      MerchantApiRepository merchantApiRepository, String clientKey,
      EventAnalytics eventAnalytics) {
    // Parameter order here must match the module method exactly, since two of the five inputs
    // share no type check beyond their declared classes; only the returned use case is
    // null-checked.
    return Preconditions.checkNotNullFromProvides(instance.providePaymentUsecase(snapRepository, coreApiRepository, merchantApiRepository, clientKey, eventAnalytics));
  }
}
