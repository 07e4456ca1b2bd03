/*
 * Holds the fully qualified class name that serves as BindsModule's lazy map key.
 */
package com.obtario.mobile.android.ui.scaffolding;

public final class RootViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.obtario.mobile.android.ui.scaffolding.RootViewModel";

  static RootViewModel keepFieldType;
}
