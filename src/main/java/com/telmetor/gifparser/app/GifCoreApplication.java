/*
 * Keeps the app's UI language on the value saved under the "language" preference.
 * attachBaseContext wraps the base context with that language, and onCreate runs app startup,
 * applies it, then initializes AppSettings. Every configuration change applies it again.
 */
package com.telmetor.gifparser.app;

import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDexApplication;

import com.telmetor.gifparser.core.AppStartup;

import telmetor.github.helper.locale.LocaleUtils;
import telmetor.github.helper.prefs.PrefsUtils;

public class GifCoreApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AppStartup.init(getApplicationContext());
        LocaleUtils.updateLanguage(this, getStoredLanguage(this));
        AppSettings.getInstance().init(getApplicationContext());
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Reads the preference through base, because the application's own context is not attached
        // yet at this point.
        super.attachBaseContext(LocaleUtils.wrapContext(base, getStoredLanguage(base)));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyLanguage();
    }

    /**
     * 保证语言设置一直有效
     */
    private void applyLanguage() {
        LocaleUtils.updateLanguage(this, getStoredLanguage(this));
    }

    /**
     * 设置语言
     *
     * @param context
     */
    private void applyStoredLanguage(final Context context) {
        LocaleUtils.switchLanguage(context, (String) PrefsUtils.get(this, "language", ""));
    }

    /**
     * Returns the stored value, or an empty string when nothing is saved.
     */
    private String getStoredLanguage(Context context) {
        return (String) PrefsUtils.get(context, "language", "");
    }
}
