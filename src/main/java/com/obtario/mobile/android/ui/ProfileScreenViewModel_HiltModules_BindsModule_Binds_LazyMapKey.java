/*
 * Stores the lazy map key as a class-name string and references ProfileScreenViewModel as a field
 * type.
 */
package com.obtario.mobile.android.ui;

public final class ProfileScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.obtario.mobile.android.ui.ProfileScreenViewModel";

  static ProfileScreenViewModel keepFieldType;
}
