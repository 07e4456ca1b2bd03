/*
 * Keeps the lazy class key as a name string and references BookingsScreenViewModel as a field
 * type.
 */
package com.obtario.mobile.android.ui;

public final class BookingsScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.obtario.mobile.android.ui.BookingsScreenViewModel";

  static BookingsScreenViewModel keepFieldType;
}
