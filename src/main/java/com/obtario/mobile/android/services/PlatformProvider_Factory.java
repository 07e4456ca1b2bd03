/*
 * Supplies PlatformProvider objects, which need no dependencies. create always returns one shared
 * factory, but every get() still builds a new PlatformProvider.
 */
package com.obtario.mobile.android.services;

import dagger.internal.Factory;

public final class PlatformProvider_Factory implements Factory<PlatformProvider> {
  @Override
  public PlatformProvider get() {
    return newInstance();
  }

  public static PlatformProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PlatformProvider newInstance() {
    return new PlatformProvider();
  }

  /**
   * The JVM builds INSTANCE once, the first time create() touches this holder.
   */
  private static final class InstanceHolder {
    static final PlatformProvider_Factory INSTANCE = new PlatformProvider_Factory();
  }
}
