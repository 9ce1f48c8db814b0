/*
 * Promotes the app: in a Chinese locale it opens the app's store page by package name, otherwise
 * it calls shareApp with the localized share and app name strings.
 */
package com.telmetor.gifparser.component;

import android.app.Activity;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.util.AppStoreOpener;

public final class ShareHelper {
    public static void share(Activity context) {
        if (context == null) {
            return;
        }
        String packageName = context.getPackageName();
        if (AppConfig.getInstance().isChineseLocale()) {
            AppStoreOpener.openStore(context, packageName);
        } else {
            AppStoreOpener.shareApp(context, context.getString(R.string.share), context.getString(R.string.app_name));
        }
    }
}
