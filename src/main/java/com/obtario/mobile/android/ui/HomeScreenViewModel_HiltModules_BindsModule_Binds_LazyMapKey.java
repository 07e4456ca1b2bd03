/*
 * Holds the lazy map key as a class-name string and references HomeScreenViewModel as a field
 * type.
 */
package com.obtario.mobile.android.ui;

public final class HomeScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.obtario.mobile.android.ui.HomeScreenViewModel";

  static HomeScreenViewModel keepFieldType;
}
