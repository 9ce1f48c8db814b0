package com.telmetor.gifparser;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.telmetor.gifparser";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "product";
  public static final int VERSION_CODE = 221;
  public static final String VERSION_NAME = "3.9.13";
  public static final String BUILD_HASH = "DE8858002122D4589A02E276112ACE6E";
}
