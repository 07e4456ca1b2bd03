/*
 * Stand-in for the Mapbox Common SDK's RecordUtils (com.mapbox.common:common), which this build
 * cannot have: the field printing that http_backend.Response.toString uses.
 */
package com.mapbox.bindgen;

public final class RecordUtils {
  public static String fieldToString(Object field) {
    return String.valueOf(field);
  }
}
