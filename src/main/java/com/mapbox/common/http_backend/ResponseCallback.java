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
