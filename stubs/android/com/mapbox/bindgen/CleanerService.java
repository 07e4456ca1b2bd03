/*
 * Stand-in for the Mapbox Common SDK's CleanerService (com.mapbox.common:common), which this build
 * cannot have: runs a cleanup once an object is unreachable (java.lang.ref.Cleaner).
 */
package com.mapbox.bindgen;

import java.lang.ref.Cleaner;

public final class CleanerService {
  private static final Cleaner cleaner = Cleaner.create();

  public static void register(Object object, Runnable cleanup) {
    cleaner.register(object, cleanup);
  }
}
