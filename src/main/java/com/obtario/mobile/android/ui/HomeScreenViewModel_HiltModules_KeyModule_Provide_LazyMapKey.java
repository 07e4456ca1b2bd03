/*
 * Keeps the KeyModule map key as a class-name string and references the view model type.
 */
package com.obtario.mobile.android.ui;

public final class HomeScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.obtario.mobile.android.ui.HomeScreenViewModel";

  static HomeScreenViewModel keepFieldType;
}
