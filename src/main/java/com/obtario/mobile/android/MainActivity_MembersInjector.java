/*
 * Fills a MainActivity's storageProvider and authController fields after the activity is
 * constructed, taking each value from its own Provider. injectMembers resolves both values and
 * hands them to the static setters, which can also be called directly with ready-made instances.
 */
package com.obtario.mobile.android;

import com.obtario.mobile.android.services.AuthController;
import com.obtario.mobile.storage.StorageProviderInterface;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<StorageProviderInterface> storageProvider;

  private final Provider<AuthController> authControllerProvider;

  public MainActivity_MembersInjector(Provider<StorageProviderInterface> storageProvider,
      Provider<AuthController> authControllerProvider) {
    this.storageProvider = storageProvider;
    this.authControllerProvider = authControllerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<StorageProviderInterface> storageProvider,
      Provider<AuthController> authControllerProvider) {
    return new MainActivity_MembersInjector(storageProvider, authControllerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Storage is set before the auth controller, and each Provider.get() runs once per
    // injectMembers call, so if the storage provider throws, neither field is assigned.
    injectStorageProvider(instance, storageProvider.get());
    injectAuthController(instance, authControllerProvider.get());
  }

  public static void injectStorageProvider(MainActivity instance,
      StorageProviderInterface storageProvider) {
    instance.storageProvider = storageProvider;
  }

  public static void injectAuthController(MainActivity instance, AuthController authController) {
    instance.authController = authController;
  }
}
