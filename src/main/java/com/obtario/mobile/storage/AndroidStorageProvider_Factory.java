/*
 * Supplies AndroidStorageProvider instances for Dagger. Each get() call pulls a Context from the
 * stored provider and passes it to the constructor through newInstance.
 */
package com.obtario.mobile.storage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AndroidStorageProvider_Factory implements Factory<AndroidStorageProvider> {
  private final Provider<Context> contextProvider;

  public AndroidStorageProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidStorageProvider get() {
    // No caching happens here, so each call builds a separate AndroidStorageProvider.
    return newInstance(contextProvider.get());
  }

  public static AndroidStorageProvider_Factory create(Provider<Context> contextProvider) {
    return new AndroidStorageProvider_Factory(contextProvider);
  }

  public static AndroidStorageProvider newInstance(Context context) {
    return new AndroidStorageProvider(context);
  }
}
