/*
 * Build constants for the tab layout package: debugging is off, its package name, and the release
 * build type.
 */
package tablayout.config;

public final class TabLayoutConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.angcyo.tablayout.delegate2";
  public static final String BUILD_TYPE = "release";
}
