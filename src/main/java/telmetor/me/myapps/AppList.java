/*
 * Catalog of the related apps: fixed package names, the URL of the update configuration, and
 * builders for two store link formats. buildAppList returns a new list on each call, so callers
 * may add entries to it or remove them.
 */
package telmetor.me.myapps;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class AppList {
    public static final String WECHAT_PACKAGE = "inno.weixin.wechat.qq";
    public static final String GIF_PARSER_PACKAGE = "com.appdev.gifparser";
    public static final String TORRENT_CAT_PACKAGE = "com.magnet.torrent.cat";

    public static final String GIF_PARSER_PACKAGE_ALT = "com.appdev.gifparser";

    public static final String UPDATE_URL = "https://updates.example/appdev/MyApps/raw/master/config/update";

    /**
     * Entries always come in this order: the GIF parser, the torrent app, then a third package
     * with no URL of its own, so AppInfo.getUrl gives that one the coolApkUrl link.
     */
    public static ArrayList<AppInfo> buildAppList(Context context) {
        ArrayList<AppInfo> list = new ArrayList<>();
        Resources res = context.getResources();
        AppInfo info = new AppInfo(AppList.GIF_PARSER_PACKAGE,
                R.drawable.ic_gif_master,
                res.getString(R.string.gif_master),
                res.getString(R.string.gif_master_desc),
                qqStoreUrl(AppList.GIF_PARSER_PACKAGE));
        list.add(info);


        info = new AppInfo(AppList.TORRENT_CAT_PACKAGE,
                R.drawable.ic_btcat,
                res.getString(R.string.magnet_cat),
                res.getString(R.string.magnet_cat_desc),
                "https://blog.example/appdev/p/9114054.html");

        list.add(info);


        info = new AppInfo(AppList.WECHAT_PACKAGE,
                R.drawable.ic_wechat,
                res.getString(R.string.wechat_assistant),
                res.getString(R.string.wechat_assistant_desc));
        list.add(info);

        return list;
    }

    /**
     * The package name is appended as is, with no encoding, to the store path.
     */
    public static String coolApkUrl(String pkg) {
        return "https://www.coolapk.com/apk/" + pkg;
    }

    public static String qqStoreUrl(String pkg) {
        return "https://a.app.qq.com/o/simple.jsp?pkgname=" + pkg;
    }

    /**
     * Scans the list in order and returns the first app whose package matches ignoring case; it
     * returns null when nothing matches or the list is empty.
     */
    public static AppInfo findAppByPackage(@NonNull List<AppInfo> apps, @NonNull String targetPackage) {
        for(AppInfo info:apps){
            if(targetPackage.equalsIgnoreCase(info.getPackageName())){
                return info;
            }
        }
        return null;
    }
}
