package com.landeza.gifmaker.maker;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.landeza.gifmaker.maker";

  public static final String BUILD_TYPE = "release";
}
