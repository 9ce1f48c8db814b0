/*
 * Holds process-wide settings in a lazily created singleton that keeps the app Context and a
 * three-thread pool once init is called. It reads and writes the save directory and the last
 * update-check time in shared preferences. It decides premium status from the locale and a stored
 * donation flag unless a manual override is set. init must run before execute, because the
 * executor is only created there. While context is null, getSaveDir falls back to the default and
 * setSaveDir does nothing.
 */
package com.telmetor.gifparser.component;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.SharedPrefUtils;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppConfig {

    private static final String SAVE_DIR_KEY = "sp_save_dir";
    private static final String LAST_UPDATE_KEY = "sp_last_update";
    private static AppConfig instance;

    private Context context;
    private ExecutorService executor;

    /**
     * Manual override; when null, the locale and donation status decide.
     */
    private Boolean chineseOverride = null;

    public static AppConfig getInstance() {
        // The instance is created on the first call and the same one is returned after that.
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public static boolean isDonated(Context context) {
        // Reads the stored "donate" flag, which is false when it was never stored.
        Boolean donate = (Boolean) SharedPrefUtils.get(context, "donate", Boolean.FALSE);
        return donate;
    }

    public void execute(Runnable runnable) {
        if (runnable == null) return;
        // Runs on the pool made in init; with three worker threads, further tasks wait in the
        // pool's queue.
        executor.execute(runnable);
    }

    @NonNull
    public String getDefaultSaveDir() {
        // The default is a GifDir folder at the external storage root, ending in a separator so
        // file names can be appended directly.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "GifDir" + File.separator;

    }

    public String getSaveDir() {
        String dir = null;
        if (context == null) {
            dir = getDefaultSaveDir();
        } else {
            // A directory saved with setSaveDir wins; otherwise the default is returned.
            dir = (String) SharedPrefUtils.get(this.context, SAVE_DIR_KEY, getDefaultSaveDir());
        }
        File file = new File(dir);
        // mkdirs also creates missing parent folders, and the path string is returned whether or
        // not creation succeeded.
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    public void init(Context context) {
        this.context = context;
        this.executor = Executors.newFixedThreadPool(3);
    }

    public boolean isChineseLocale() {
        Locale locale;
        // From API 24 this uses the first entry of the user's locale list; before that, the
        // default locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }

        String lang = locale.getLanguage();
        String country = locale.getCountry();

        // For example, zh and CN give "zh-cn", which matches, while zh-TW gives "zh-tw", which
        // lacks "cn" and fails.
        String langAndRegin = (lang + "-" + country).toLowerCase();
        return langAndRegin.contains("zh") && langAndRegin.contains("cn");
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the override if set, otherwise whether the locale is zh-CN and the user has donated.
     *
     * @param context The context used to read the donation flag.
     */
    public boolean isPremiumUser(Context context) {
        if (chineseOverride == null) {
            return isChineseLocale() && isDonated(context);
        }
        return chineseOverride;
    }

    /**
     * Sets the manual override, which then takes precedence over the locale and donation check.
     */
    public void setChineseOverride(boolean override) {
        this.chineseOverride = override;
    }

    public void setSaveDir(String dir) {
        // Empty paths are ignored, so getSaveDir keeps returning the previous directory.
        if (context == null || TextUtils.isEmpty(dir)) return;
        SharedPrefUtils.put(context, SAVE_DIR_KEY, dir);
    }

    public boolean shouldCheckUpdate(Context context) {
        if (context == null) return false;

        long currentTime = System.currentTimeMillis();
        long lastUpdateTime = (Long) SharedPrefUtils.get(context, LAST_UPDATE_KEY, 0L);
        // On the very first check the current time is stored and an update check is allowed.
        if (lastUpdateTime == 0) {
            SharedPrefUtils.put(context, LAST_UPDATE_KEY, currentTime);
            return true;
        }

        // 24 * 60 * 60 * 1000 is 86,400,000 ms, or one day, and fits in an int. The stored time
        // only moves when true is returned, so the next day-long window counts from the last
        // allowed check.
        if (currentTime - lastUpdateTime > 24 * 60 * 60 * 1000) {
            SharedPrefUtils.put(context, LAST_UPDATE_KEY, currentTime);
            return true;
        }
        return false;
    }
}
