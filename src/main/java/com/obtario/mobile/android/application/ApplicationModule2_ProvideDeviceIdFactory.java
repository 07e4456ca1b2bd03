/*
 * Supplies a DeviceIdProvider, built by ApplicationModule2.INSTANCE.provideDeviceId from a
 * StorageProviderInterface taken from the injected Provider.
 */
package com.obtario.mobile.android.application;

import com.obtario.mobile.storage.StorageProviderInterface;
import com.obtario.mobile.util.DeviceIdProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule2_ProvideDeviceIdFactory implements Factory<DeviceIdProvider> {
  private final Provider<StorageProviderInterface> storageProvider;

  public ApplicationModule2_ProvideDeviceIdFactory(Provider<StorageProviderInterface> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public DeviceIdProvider get() {
    // Each get() fetches storage and calls the module method again, because this factory itself
    // holds no cached DeviceIdProvider.
    return provideDeviceId(storageProvider.get());
  }

  public static ApplicationModule2_ProvideDeviceIdFactory create(
      Provider<StorageProviderInterface> storageProvider) {
    return new ApplicationModule2_ProvideDeviceIdFactory(storageProvider);
  }

  public static DeviceIdProvider provideDeviceId(StorageProviderInterface storageProvider) {
    // A null return from the module method raises a NullPointerException here, so it is never
    // passed on to the injection site.
    return Preconditions.checkNotNullFromProvides(ApplicationModule2.INSTANCE.provideDeviceId(storageProvider));
  }
}
