/*
 * Settings screen with three rows, each starting one action when tapped: the about screen, the
 * rate dialog, or the in-app feedback form. The layout comes from setLayoutId and startFlow wires
 * the rows.
 */
package com.landeza;

import android.content.Intent;
import android.view.View;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.component.RateDialog;
import com.telmetor.gifparser.ui.AboutActivity;
import com.telmetor.gifparser.ui.base.LegacyBaseActivity;

/**
 * The home's settings: about the app, rate it, send feedback.
 */
public class SettingActivity extends LegacyBaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void startFlow() {
        setActionBarTitle(true, getString(R.string.settings));
        // Each row id must exist in activity_setting, or findViewById returns null and setting the
        // listener throws.
        findViewById(R.id.setting_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
            }
        });
        findViewById(R.id.setting_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, and this activity keeps no reference to it.
                new RateDialog(SettingActivity.this).showRateDialog();
            }
        });
        findViewById(R.id.setting_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Feedback opens in an in-app web screen, not in an outside browser.
                startActivity(new Intent(SettingActivity.this, FeedbackWebActivity.class));
            }
        });
    }
}
