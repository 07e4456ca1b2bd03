/*
 * Pairs the class name of SearchResultsScreenViewModel, held as a string for its map key, with an
 * unassigned field of that type.
 */
package com.obtario.mobile.android.ui;

public final class SearchResultsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.obtario.mobile.android.ui.SearchResultsScreenViewModel";

  static SearchResultsScreenViewModel keepFieldType;
}
