/*
 * Holds the KeyModule lazy key as a class-name string and references the view model type.
 */
package com.obtario.mobile.android.ui;

public final class ProfileScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.obtario.mobile.android.ui.ProfileScreenViewModel";

  static ProfileScreenViewModel keepFieldType;
}
