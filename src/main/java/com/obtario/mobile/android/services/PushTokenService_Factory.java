/*
 * Supplies PushTokenService objects. Each get() pulls a StorageProviderInterface from the held
 * provider and hands it to newInstance, which calls the constructor. create wraps a given provider
 * in a new factory, and newInstance builds one directly from a storage value.
 */
package com.obtario.mobile.android.services;

import com.obtario.mobile.storage.StorageProviderInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PushTokenService_Factory implements Factory<PushTokenService> {
  private final Provider<StorageProviderInterface> storageProvider;

  public PushTokenService_Factory(Provider<StorageProviderInterface> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public PushTokenService get() {
    return newInstance(storageProvider.get());
  }

  public static PushTokenService_Factory create(Provider<StorageProviderInterface> storageProvider) {
    return new PushTokenService_Factory(storageProvider);
  }

  public static PushTokenService newInstance(StorageProviderInterface storage) {
    return new PushTokenService(storage);
  }
}
