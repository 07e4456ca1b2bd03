/*
 * Pairs the class name of SettingsViewModel, held as a string map key, with an unassigned field of
 * that type.
 */
package com.obtario.mobile.android.ui;

public final class SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.obtario.mobile.android.ui.SettingsViewModel";

  static SettingsViewModel keepFieldType;
}
