/*
 * Supplies the true marker that KeyModule puts into the map. get() boxes the result of provide(),
 * which delegates to KeyModule.provide(). create always returns one shared instance, held in a
 * lazily initialised holder class.
 */
package com.obtario.mobile.android.ui;

import dagger.internal.Factory;

public final class BookingsScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BookingsScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BookingsScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final BookingsScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BookingsScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
