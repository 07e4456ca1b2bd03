/*
 * Supplies the marker value from HomeScreenViewModel's KeyModule. get() boxes what provide()
 * returns, and provide() simply calls KeyModule.provide(), which is always true. create hands back
 * one shared factory.
 */
package com.obtario.mobile.android.ui;

import dagger.internal.Factory;

public final class HomeScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HomeScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HomeScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final HomeScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
