/*
 * Implemented by SingletonC, letting the root component inject an Application instance.
 */
package com.obtario.mobile.android.application;

public interface Application_GeneratedInjector {
  void injectApplication(Application application);
}
