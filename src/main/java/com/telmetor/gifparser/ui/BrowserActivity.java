/*
 * Opens a WebView on the URL passed in the web_url intent extra, with an up arrow in the action
 * bar.
 */
package com.telmetor.gifparser.ui;

import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.ui.base.LegacyBaseActivity;

public class BrowserActivity extends LegacyBaseActivity {
    @Override
    protected int setLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void startFlow() {
        final ActionBar bar = getSupportActionBar();
        if (bar!=null){
            bar.setDisplayHomeAsUpEnabled(true);
        }
        Intent intent = getIntent();
        String url = intent.getStringExtra("web_url");
        // A missing or empty extra skips loading, so the WebView stays blank.
        if (url!=null && !url.isEmpty()){
            final WebView webview = findViewById(R.id.browser);
            webview.loadUrl(url);
        }
    }
}
