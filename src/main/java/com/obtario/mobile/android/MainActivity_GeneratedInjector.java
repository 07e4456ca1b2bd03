/*
 * Implemented by Application_HiltComponents.ActivityC, so the activity component can populate a
 * MainActivity.
 */
package com.obtario.mobile.android;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
