/*
 * Build constants, as the Android Gradle plugin would generate them for this app (the Maven build
 * has no such step); keep VERSION_CODE and VERSION_NAME in step with the manifest.
 */
package com.obtario.mobile.android;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.obtario.mobile.android";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
