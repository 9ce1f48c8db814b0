/*
 * Screen that shows saved files in swipeable tabs under a titled toolbar, with a native ad that
 * appears only once it loads. onInitViews sets the toolbar title, binds the ViewPager to the
 * TabLayout through FilePageFragmentAdapter, then requests the ad. onDestroy releases the ad view.
 */
package com.telmetor.gifparser.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.adapter.FilePageFragmentAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import telmetor.ui.wrapper.ToolbarWrapperActivity;

public class LocalFilesActivity extends BaseToolbarActivity {


    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FilePageFragmentAdapter pagerAdapter;
    private NativeExpressAdView adView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_files;
    }

    private void loadAd(){
        // Kept in a field so onDestroy can destroy it; the view is made visible only in
        // onAdLoaded, and a failed load is just logged.
        adView = (NativeExpressAdView)findViewById(R.id.adHistory);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.d("HistoryActivity", "onAdFailedToLoad");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("HistoryActivity", "onAdLoaded");
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        adView.loadAd(adRequest);
    }

    private void setupTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new FilePageFragmentAdapter(getResources(), getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Runs after the adapter is set, so the tabs take their titles from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupToolbar() {
        ToolbarWrapperActivity.ToolbarBuilder toolbarBuilder = createToolbarBuilder();
        toolbarBuilder.setTitle(getResources().getString(R.string.title_history));
        applyToolbar(toolbarBuilder);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        setupToolbar();
        setupTabs();
        loadAd();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the activity being destroyed before onInitViews ever assigned the
        // ad view.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
