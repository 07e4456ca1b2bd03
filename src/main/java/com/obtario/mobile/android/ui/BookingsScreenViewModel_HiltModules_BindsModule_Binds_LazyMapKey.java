/*
 * Stores the lazy map key as a class-name string and references the view model type.
 */
package com.obtario.mobile.android.ui;

public final class BookingsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.obtario.mobile.android.ui.BookingsScreenViewModel";

  static BookingsScreenViewModel keepFieldType;
}
