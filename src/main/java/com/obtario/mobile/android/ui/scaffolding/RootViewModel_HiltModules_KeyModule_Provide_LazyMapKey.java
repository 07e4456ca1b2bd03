/*
 * Holds the fully qualified class name that serves as KeyModule's lazy map key.
 */
package com.obtario.mobile.android.ui.scaffolding;

public final class RootViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.obtario.mobile.android.ui.scaffolding.RootViewModel";

  static RootViewModel keepFieldType;
}
