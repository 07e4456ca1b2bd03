/*
 * Supplies KeyModule's constant flag through one shared factory. create returns the single
 * instance, get boxes the result of provide, and provide forwards to KeyModule.provide.
 */
package com.obtario.mobile.android.ui;

import dagger.internal.Factory;

public final class WishlistScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WishlistScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WishlistScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder is initialized on the first call to create, which gives one instance, built
   * safely across threads without locking.
   */
  private static final class InstanceHolder {
    static final WishlistScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WishlistScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
