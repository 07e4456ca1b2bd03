// Mapbox Common SDK source, kept beside the Mapbox stand-ins (stubs/android/com/mapbox).
package com.mapbox.common.http_backend;

/**
 * Response callback.
 */

public interface ResponseCallback {

  /**
   * Called when response is ready.
   *
   * @param status status.
   */
  void run(Response status);
}
