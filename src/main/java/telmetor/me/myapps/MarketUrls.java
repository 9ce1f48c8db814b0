/*
 * Maps a store label to that store's web page for a package. The label constants also serve as the
 * switch keys, so callers must pass one of them exactly.
 */
package telmetor.me.myapps;

public class MarketUrls {
    public static final String GOOGLE_PLAY = "Google Play";
    public static final String TENCENT_MYAPP = "应用宝";
    public static final String COOLAPK = "酷市场";
    public static final String HUAWEI_STORE = "华为市场";
    public static final String OTHER = "其他";


    public static String buildStoreUrl(String market, String pkg) {
        switch (market) {
            case GOOGLE_PLAY:
                return "https://play.google.com/store/apps/details?id=" + pkg;
            case COOLAPK:
                return "https://www.coolapk.com/apk/" + pkg;
            case TENCENT_MYAPP:
                return "https://a.app.qq.com/o/simple.jsp?pkgname=" + pkg;
            // Any other label, including HUAWEI_STORE and OTHER, yields the bare package name; a
            // null label throws NullPointerException, as a String switch does.
            default:
                return "" + pkg;
        }
    }

}
