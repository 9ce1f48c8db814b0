/*
 * Build constants for this package: debugging is off, a fixed package name string, and the release
 * build type.
 */
package eventbus.android;

public final class EventBusAndroidConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "org.greenrobot.eventbus.android";
  public static final String BUILD_TYPE = "release";
}
