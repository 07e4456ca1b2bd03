/*
 * Stores the lazy map key as a class-name string and references ProductDetailsScreenViewModel as a
 * field type.
 */
package com.obtario.mobile.android.ui;

public final class ProductDetailsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.obtario.mobile.android.ui.ProductDetailsScreenViewModel";

  static ProductDetailsScreenViewModel keepFieldType;
}
