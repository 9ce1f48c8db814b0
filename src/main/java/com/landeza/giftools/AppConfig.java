/*
 * Fixed build constants: a release build with debugging switched off.
 */
package com.landeza.giftools;

public final class AppConfig {
  public static final String APPLICATION_ID = "com.landeza.giftools";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
