/*
 * Supplies the true marker from ProfileScreenViewModel's KeyModule. get() boxes the result of
 * provide(), which delegates to KeyModule.provide(). create always returns one shared instance,
 * held in a lazily initialised holder class.
 */
package com.obtario.mobile.android.ui;

import dagger.internal.Factory;

public final class ProfileScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProfileScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProfileScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ProfileScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
