/*
 * Pairs the class name of SearchScreenViewModel, held as a string for its map key, with an
 * unassigned field of that type.
 */
package com.obtario.mobile.android.ui;

public final class SearchScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.obtario.mobile.android.ui.SearchScreenViewModel";

  static SearchScreenViewModel keepFieldType;
}
