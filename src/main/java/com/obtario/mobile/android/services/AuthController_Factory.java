/*
 * Builds AuthController instances for Dagger. The factory holds one provider per constructor
 * argument, and each get() asks both providers for a value and passes them to newInstance. create
 * wraps providers for graph wiring, while newInstance builds directly from values the caller
 * already holds.
 */
package com.obtario.mobile.android.services;

import android.content.Context;

import com.obtario.mobile.storage.StorageProviderInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthController_Factory implements Factory<AuthController> {
  private final Provider<Context> contextProvider;

  private final Provider<StorageProviderInterface> storageProvider;

  public AuthController_Factory(Provider<Context> contextProvider,
      Provider<StorageProviderInterface> storageProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public AuthController get() {
    // Context is fetched before storage, which is the order the constructor declares its
    // parameters.
    return newInstance(contextProvider.get(), storageProvider.get());
  }

  public static AuthController_Factory create(Provider<Context> contextProvider,
      Provider<StorageProviderInterface> storageProvider) {
    return new AuthController_Factory(contextProvider, storageProvider);
  }

  public static AuthController newInstance(Context context, StorageProviderInterface storage) {
    return new AuthController(context, storage);
  }
}
