/*
 * Shows the my-apps screen: it gives the toolbar base class its layout, then startFlow sets a
 * localized title and white menu color on the toolbar and adds a new AppDetailFragment to the
 * frame container.
 */
package com.telmetor.gifparser.activities;

import android.graphics.Color;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.ui.base.BaseToolbarActivity;
import com.telmetor.gifparser.ui.base.ToolbarWrapperActivity;

import telmetor.me.myapps.AppDetailFragment;

public class MyAppsActivity extends BaseToolbarActivity {
    @Override
    protected int setLayoutRes() {
        return R.layout.activity_myapps;
    }

    @Override
    protected void startFlow() {
        super.startFlow();
        // The default config comes from the base class and is edited in place. setToolbarStyles
        // then applies it.
        ToolbarWrapperActivity.ToolbarConfig config = getDefaultToolbarConfig();
        config.setTitle(getResources().getString(R.string.my_apps));
        config.setMenuColor(Color.WHITE);
        setToolbarStyles(config);
        // fragment
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frag_container,new AppDetailFragment())
                .commit();
    }

}
