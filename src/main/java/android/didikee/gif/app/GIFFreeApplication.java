/*
 * Sets up app-wide services when the process starts. Once the base application has initialized, it
 * picks the ad configuration according to whether the full version is detected. It then
 * initializes the mobile ads SDK with the app id resource and records the purchase status in the
 * shared settings singleton.
 */
package android.didikee.gif.app;

import android.didikee.gif.DefaultConfig;
import android.didikee.gif.FullVersionConfig;
import android.didikee.gif.R;

import com.telmetor.gifparser.app.AdManager;
import com.telmetor.gifparser.app.AppSettings;
import com.telmetor.gifparser.app.GifCoreApplication;
import com.telmetor.gifparser.util.ContextHelper;
import com.google.android.gms.ads.MobileAds;

public class GIFFreeApplication extends GifCoreApplication {


    @Override
    public void onCreate() {
        super.onCreate();
        boolean fullVersion = ContextHelper.isFullVersion(this);
        AdManager.getInstance().setConfig(fullVersion ? new FullVersionConfig() : new DefaultConfig());
        MobileAds.initialize(this, getResources().getString(R.string.app_id));
        boolean hasPurchase = PurchaseChecker.isPurchased(getApplicationContext());
        AppSettings.getInstance().setPurchased(hasPurchase);
    }
}
