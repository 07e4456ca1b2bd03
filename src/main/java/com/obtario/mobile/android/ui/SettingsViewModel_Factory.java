/*
 * Builds SettingsViewModel from five dependencies: the Application, the API gateway, a storage
 * provider, an auth controller and a platform provider. The providers are stored once at
 * construction. Each call to get resolves them in that fixed order and hands the values to
 * newInstance, the only place here that calls the view model constructor. The static create method
 * does the same job as the constructor.
 */
package com.obtario.mobile.android.ui;

import android.app.Application;

import com.obtario.mobile.android.services.AuthController;
import com.obtario.mobile.android.services.PlatformProvider;
import com.obtario.mobile.api.ApiGatewayInterface;
import com.obtario.mobile.storage.StorageProviderInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * There is one provider per constructor argument, and all of them are final, so none is replaced
   * after construction.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<ApiGatewayInterface> apiGatewayInterfaceProvider;

  private final Provider<StorageProviderInterface> storageProvider;

  private final Provider<AuthController> authControllerProvider;

  private final Provider<PlatformProvider> platformProvider;

  public SettingsViewModel_Factory(Provider<Application> applicationProvider,
      Provider<ApiGatewayInterface> apiGatewayInterfaceProvider,
      Provider<StorageProviderInterface> storageProvider,
      Provider<AuthController> authControllerProvider,
      Provider<PlatformProvider> platformProvider) {
    this.applicationProvider = applicationProvider;
    this.apiGatewayInterfaceProvider = apiGatewayInterfaceProvider;
    this.storageProvider = storageProvider;
    this.authControllerProvider = authControllerProvider;
    this.platformProvider = platformProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Providers are asked in parameter order, so any work done while resolving them runs from
    // application first to platform last, and every call yields a new SettingsViewModel.
    return newInstance(applicationProvider.get(), apiGatewayInterfaceProvider.get(), storageProvider.get(), authControllerProvider.get(), platformProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<ApiGatewayInterface> apiGatewayInterfaceProvider,
      Provider<StorageProviderInterface> storageProvider,
      Provider<AuthController> authControllerProvider,
      Provider<PlatformProvider> platformProvider) {
    return new SettingsViewModel_Factory(applicationProvider, apiGatewayInterfaceProvider, storageProvider, authControllerProvider, platformProvider);
  }

  /**
   * Takes values that are already resolved, so callers with real objects can build the view model
   * without wrapping them in providers.
   */
  public static SettingsViewModel newInstance(Application application,
      ApiGatewayInterface apiGatewayInterface, StorageProviderInterface storageProvider,
      AuthController authController, PlatformProvider platformProvider) {
    return new SettingsViewModel(application, apiGatewayInterface, storageProvider, authController, platformProvider);
  }
}
