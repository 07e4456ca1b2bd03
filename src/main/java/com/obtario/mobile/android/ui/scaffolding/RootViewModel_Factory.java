/*
 * Builds RootViewModel instances for Dagger. The constructor stores three providers. Each get()
 * call pulls an ApiGatewayInterface, a StorageProviderInterface and an Application from them and
 * passes them to newInstance. create() is a static shortcut for the constructor.
 */
package com.obtario.mobile.android.ui.scaffolding;

import android.app.Application;

import com.obtario.mobile.api.ApiGatewayInterface;
import com.obtario.mobile.storage.StorageProviderInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RootViewModel_Factory implements Factory<RootViewModel> {
  private final Provider<ApiGatewayInterface> apiGatewayProvider;

  private final Provider<StorageProviderInterface> storageProvider;

  private final Provider<Application> applicationProvider;

  public RootViewModel_Factory(Provider<ApiGatewayInterface> apiGatewayProvider,
      Provider<StorageProviderInterface> storageProvider, Provider<Application> applicationProvider) {
    this.apiGatewayProvider = apiGatewayProvider;
    this.storageProvider = storageProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RootViewModel get() {
    // Nothing is cached here, so every call builds a separate RootViewModel from whatever the
    // providers currently return.
    return newInstance(apiGatewayProvider.get(), storageProvider.get(), applicationProvider.get());
  }

  public static RootViewModel_Factory create(Provider<ApiGatewayInterface> apiGatewayProvider,
      Provider<StorageProviderInterface> storageProvider, Provider<Application> applicationProvider) {
    return new RootViewModel_Factory(apiGatewayProvider, storageProvider, applicationProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build the view model without going
   * through providers.
   */
  public static RootViewModel newInstance(ApiGatewayInterface agi,
      StorageProviderInterface spi, Application application) {
    return new RootViewModel(agi, spi, application);
  }
}
