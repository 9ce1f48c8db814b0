/*
 * Classifies the device's current connection, read fresh from ConnectivityManager on each call,
 * either as a detailed NetworkType value or as a coarse "wifi"/"2g"/"3g"/"4g" label.
 * getNetworkType maps the connection type and mobile subtype of a connected network to an enum
 * constant, and isWifi tests that result. getNetworkTypeString asks isWifi first; otherwise it
 * passes the active network's subtype through getGeneration and turns the generation into a label.
 * It returns an empty string for any other case or any exception. The class holds only constants,
 * so calls share no state.
 */
package cn.net.dalralor.adsdk.library.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetworkUtil {

  /**
   * Labels returned by getNetworkTypeString; an empty string there means none of them applied.
   */
  public static final String NETWORK_TYPE_WIFI = "wifi";
  public static final String NETWORK_TYPE_2G = "2g";
  public static final String NETWORK_TYPE_3G = "3g";
  public static final String NETWORK_TYPE_4G = "4g";

  /**
   * Unknown network class
   */
  public static final int GENERATION_UNKNOWN = 0;
  /**
   * Class of broadly defined "2G" networks
   */
  public static final int GENERATION_2G = 1;
  /**
   * Class of broadly defined "3G" networks
   */
  public static final int GENERATION_3G = 2;
  /**
   * Class of broadly defined "4G" networks
   */
  public static final int GENERATION_4G = 3;

  /**
   * getNetworkType reports both Wi-Fi and Ethernet connections as WIFI.
   */
  public enum NetworkType {
    WIFI,
    MOBILE_GPRS,
    MOBILE_EDGE,
    MOBILE_CDMA,
    MOBILE_1xRTT,
    MOBILE_IDEN,
    MOBILE_UMTS,
    MOBILE_EVDO_0,
    MOBILE_EVDO_A,
    MOBILE_HSDPA,
    MOBILE_HSUPA,
    MOBILE_HSPA,
    MOBILE_EVDO_B,
    MOBILE_EHRPD,
    MOBILE_HSPAP,
    MOBILE_LTE,
    NOT_CONNECT,
    UNKNOWN
  }

  /**
   * Return a network technology generation for a given subtype
   */
  public static int getGeneration(int subtype) {
    // Several subtypes share one generation, for example NETWORK_TYPE_HSPAP returns GENERATION_3G
    // (2) and NETWORK_TYPE_EDGE returns GENERATION_2G (1); any subtype not listed, including
    // TelephonyManager.NETWORK_TYPE_UNKNOWN, falls to GENERATION_UNKNOWN (0).
    switch (subtype) {
      case TelephonyManager.NETWORK_TYPE_1xRTT:
      case TelephonyManager.NETWORK_TYPE_CDMA:
      case TelephonyManager.NETWORK_TYPE_EDGE:
      case TelephonyManager.NETWORK_TYPE_GPRS:
      case TelephonyManager.NETWORK_TYPE_IDEN:
        return GENERATION_2G;
      case TelephonyManager.NETWORK_TYPE_EVDO_0:
      case TelephonyManager.NETWORK_TYPE_EVDO_A:
      case TelephonyManager.NETWORK_TYPE_EVDO_B:
      case TelephonyManager.NETWORK_TYPE_HSDPA:
      case TelephonyManager.NETWORK_TYPE_HSPA:
      case TelephonyManager.NETWORK_TYPE_HSUPA:
      case TelephonyManager.NETWORK_TYPE_UMTS:
      case TelephonyManager.NETWORK_TYPE_EHRPD:
      case TelephonyManager.NETWORK_TYPE_HSPAP:
        return GENERATION_3G;
      case TelephonyManager.NETWORK_TYPE_LTE:
        return GENERATION_4G;
      default:
        return GENERATION_UNKNOWN;
    }
  }

  /**
   * The annotation only silences the lint check; getActiveNetworkInfo still needs the
   * ACCESS_NETWORK_STATE permission at runtime.
   */
  @SuppressLint("MissingPermission")
  public static NetworkInfo getActiveNetworkInfo2(Context context) {
    // context must be non-null here, since it is used directly; the result can be null when no
    // network is active, so callers check it.
    final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
        Context.CONNECTIVITY_SERVICE);
    return connectivityManager.getActiveNetworkInfo();
  }

  public static NetworkType getNetworkType(Context context) {
    NetworkType netType = NetworkType.UNKNOWN;
    NetworkInfo networkInfo = getActiveNetworkInfo2(context);
    // Only a network that is present and connected is classified; a null or still-connecting
    // network yields UNKNOWN.
    if (networkInfo != null && networkInfo.isConnected()) {
      final int type = networkInfo.getType();
      final int subType = networkInfo.getSubtype();
      // Ethernet counts as WIFI, so isWifi is also true on a wired connection.
      if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
        netType = NetworkType.WIFI;
      } else if (type == ConnectivityManager.TYPE_MOBILE) {
        // Each listed mobile subtype maps one-to-one to its enum constant, for example
        // NETWORK_TYPE_LTE gives MOBILE_LTE.
        switch (subType) {
          case TelephonyManager.NETWORK_TYPE_1xRTT:
            netType = NetworkType.MOBILE_1xRTT;
            break;
          case TelephonyManager.NETWORK_TYPE_CDMA:
            netType = NetworkType.MOBILE_CDMA;
            break;
          case TelephonyManager.NETWORK_TYPE_EDGE:
            netType = NetworkType.MOBILE_EDGE;
            break;
          case TelephonyManager.NETWORK_TYPE_EVDO_0:
            netType = NetworkType.MOBILE_EVDO_0;
            break;
          case TelephonyManager.NETWORK_TYPE_EVDO_A:
            netType = NetworkType.MOBILE_EVDO_A;
            break;
          case TelephonyManager.NETWORK_TYPE_GPRS:
            netType = NetworkType.MOBILE_GPRS;
            break;
          case TelephonyManager.NETWORK_TYPE_HSDPA:
            netType = NetworkType.MOBILE_HSDPA;
            break;
          case TelephonyManager.NETWORK_TYPE_HSPA:
            netType = NetworkType.MOBILE_HSPA;
            break;
          case TelephonyManager.NETWORK_TYPE_HSUPA:
            netType = NetworkType.MOBILE_HSUPA;
            break;
          case TelephonyManager.NETWORK_TYPE_IDEN:
            netType = NetworkType.MOBILE_IDEN;
            break;
          case TelephonyManager.NETWORK_TYPE_UMTS:
            netType = NetworkType.MOBILE_UMTS;
            break;
          case TelephonyManager.NETWORK_TYPE_EVDO_B:
            netType = NetworkType.MOBILE_EVDO_B;
            break;
          case TelephonyManager.NETWORK_TYPE_EHRPD:
            netType = NetworkType.MOBILE_EHRPD;
            break;
          case TelephonyManager.NETWORK_TYPE_HSPAP:
            netType = NetworkType.MOBILE_HSPAP;
            break;
          case TelephonyManager.NETWORK_TYPE_LTE:
            netType = NetworkType.MOBILE_LTE;
            break;
          // An explicitly unknown subtype and any subtype not listed both give UNKNOWN.
          case TelephonyManager.NETWORK_TYPE_UNKNOWN:
          default:
            netType = NetworkType.UNKNOWN;
            break;
        }
      } else {
        // Any connection type other than Wi-Fi, Ethernet or mobile is reported as UNKNOWN.
        netType = NetworkType.UNKNOWN;
      }
    } else {
      netType = NetworkType.UNKNOWN;
    }

    return netType;
  }

  /**
   * 得到网络的类型
   *
   * @return 网络类型字符串
   */
  public static String getNetworkTypeString(Context context) {
    // Any exception thrown while querying the system is logged and turned into an empty string.
    try {
      // Because this branch is checked first, both Wi-Fi and Ethernet give "wifi".
      if (isWifi(context)) {
        return NETWORK_TYPE_WIFI;
      } else {
        // Unlike getNetworkType, this branch does not require the network to be connected; a
        // non-null info with a known subtype still produces a label.
        NetworkInfo info = getActiveNetworkInfo2(context);
        if (info != null) {
          // Example: a subtype of NETWORK_TYPE_EDGE gives GENERATION_2G (1), so the method returns
          // "2g".
          int networkGeneration = getGeneration(info.getSubtype());
          if (networkGeneration == GENERATION_2G) {
            return NETWORK_TYPE_2G;
          } else if (networkGeneration == GENERATION_3G) {
            return NETWORK_TYPE_3G;
          } else if (networkGeneration == GENERATION_4G) {
            return NETWORK_TYPE_4G;
          } else {
            // A generation of GENERATION_UNKNOWN, such as a subtype that is not listed, gives an
            // empty string.
            return "";
          }
        } else {
          return "";
        }
      }
    } catch (Exception e) {
      DebugLog.e("NxAdSDK", "getNetworkTypeStr throw exception = " + e.getMessage());
      return "";
    }
  }

  public static boolean isWifi(Context context) {
    // A null context returns false without calling any system service.
    if (context == null) {
      return false;
    }
    NetworkType netType = getNetworkType(context);
    return NetworkType.WIFI.equals(netType);
  }
}
