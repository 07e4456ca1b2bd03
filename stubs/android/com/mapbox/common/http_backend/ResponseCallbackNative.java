// Mapbox Common SDK source, kept beside the Mapbox stand-ins (stubs/android/com/mapbox).
/*
 * Java handle for a callback implemented in native code. run forwards straight to native, and the
 * native peer is released by a registered cleaner once this object becomes unreachable.
 */
package com.mapbox.common.http_backend;

import com.mapbox.bindgen.CleanerService;

/**
 * Response callback.
 */
final class ResponseCallbackNative implements ResponseCallback {
  private long peer;
  private ResponseCallbackNative(long peer)
  {
    this.peer = peer;
    // The cleaner is a static nested class that keeps only the peer value, so it holds no
    // reference back to this object.
    CleanerService.register(this, new ResponseCallbackPeerCleaner(peer));
  }
  protected static native void cleanNativePeer(long nativePeer);
  @Override
  public native void run(Response status);
  private static class ResponseCallbackPeerCleaner implements Runnable {
    private long peer;

    public ResponseCallbackPeerCleaner(long nativePeer) {
      peer = nativePeer;
    }

    // This will be run only once after our object has been GCed.
    @Override
    public void run() {
      ResponseCallbackNative.cleanNativePeer(peer);
    }
  }
}
