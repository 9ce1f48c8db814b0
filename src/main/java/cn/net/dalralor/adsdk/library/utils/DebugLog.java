package cn.net.dalralor.adsdk.library.utils;

import android.util.Log;

/**
 * Log output of the ad SDK utilities.
 */
public final class DebugLog {

  public static void e(String tag, String msg) {
    Log.e(tag, msg);
  }
}
