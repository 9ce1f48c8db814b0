/*
 * Shows the about screen: startFlow turns on the action bar's up arrow, sets the title, and writes
 * the installed version name and code into the app_version view.
 */
package com.telmetor.gifparser.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.ui.base.LegacyBaseActivity;

public class AboutActivity extends LegacyBaseActivity {
    @Override
    protected int setLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void startFlow() {
        final ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.about);

        // The lookup is for this app's own package. A name of 1.2 and a code of 12 give "Version:
        // 1.2(12)". If the lookup throws, the stack trace is printed and the text view keeps its
        // layout text.
        try {
            final PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            String version = "Version: " + info.versionName + "(" + info.versionCode + ")";
            
            TextView tv=  findViewById(R.id.app_version);
            tv.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
