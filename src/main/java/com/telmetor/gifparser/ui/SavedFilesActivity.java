/*
 * Shows saved files as tabbed pages supplied by FilePageFragmentAdapter under a toolbar titled
 * with the history string. Unless the user is ad-free, it loads a native express ad that becomes
 * visible only once it has loaded. The ad view is destroyed in onDestroy.
 */
package com.telmetor.gifparser.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.adapter.FilePageFragmentAdapter;
import com.telmetor.gifparser.app.AdManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import telmetor.ui.wrapper.ToolbarWrapperActivity;

/**
 * 本地文件展示Activity
 */
public class SavedFilesActivity extends BaseToolbarActivity {
    /**
     * Log tag for the ad load callbacks.
     */
    private static final String TAG = "HistoryActivity";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FilePageFragmentAdapter filePageFragmentAdapter;

    private NativeExpressAdView nativeExpressAdView;

    @Override
    protected void startFlow() {
        super.startFlow();
        initToolbar();
        initView();
        initAd(); //初始化广告

    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_local_files;
    }

    private void initToolbar() {
        ToolbarWrapperActivity.ToolbarStyle toolbarStyle = getDefaultToolbarConfig();
        toolbarStyle.setTitle(getResources().getString(R.string.title_history));
        setToolbarStyles(toolbarStyle);
    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        filePageFragmentAdapter = new FilePageFragmentAdapter(getResources(), getSupportFragmentManager());
        viewPager.setAdapter(filePageFragmentAdapter);
        // Builds the tabs from the adapter's pages and keeps the selected tab and the shown page
        // in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initAd() {
        // For ad-free users nativeExpressAdView stays null, which onDestroy checks for.
        if (!AdManager.getInstance().isAdFree(this)) {
            nativeExpressAdView = (NativeExpressAdView) findViewById(R.id.adHistory);
            AdRequest adRequest = new AdRequest.Builder().build();
            nativeExpressAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Log.d(TAG, "onAdFailedToLoad");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d(TAG, "onAdLoaded");
                    // The ad view is made visible only here, after a successful load.
                    nativeExpressAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

            });
            nativeExpressAdView.loadAd(adRequest);
        }
    }

    @Override
    protected void onDestroy() {
        // Null in the ad-free case, where initAd never assigned it.
        if (nativeExpressAdView != null) {
            nativeExpressAdView.destroy();
        }
        super.onDestroy();
    }

}
