/*
 * Supplies the true marker from ProductDetailsScreenViewModel's KeyModule. get() boxes the value
 * from provide(), which only delegates to KeyModule.provide(). create always returns the single
 * instance built lazily inside InstanceHolder.
 */
package com.obtario.mobile.android.ui;

import dagger.internal.Factory;

public final class ProductDetailsScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProductDetailsScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProductDetailsScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ProductDetailsScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProductDetailsScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
