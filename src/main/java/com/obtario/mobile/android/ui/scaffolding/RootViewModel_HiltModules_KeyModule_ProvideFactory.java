/*
 * Supplies the marker value from RootViewModel's KeyModule. get() boxes what provide()
 * returns, and provide() simply calls KeyModule.provide(), which is always true. create hands back
 * one shared factory.
 */
package com.obtario.mobile.android.ui.scaffolding;

import dagger.internal.Factory;

public final class RootViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RootViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RootViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RootViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RootViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
