/*
 * Shows one web page whose address arrives in the launching intent: start stores the URL as an
 * extra, and startFlow reads it back, closes the screen if it is absent, and otherwise loads it
 * into the layout's WebView.
 */
package com.telmetor.gifparser.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.ui.base.LegacyBaseActivity;

public class CommonWebActivity extends LegacyBaseActivity {
    private static final String EXTRA_URL ="url";
    private String url;

    /**
     * A null URL still launches the activity, which then finishes immediately in startFlow.
     */
    public static void start(Activity activity, String url){
        Intent starter = new Intent(activity,CommonWebActivity.class);
        starter.putExtra(EXTRA_URL,url);
        activity.startActivity(starter);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    protected void startFlow() {
        Intent intent = getIntent();
        if(intent!=null){
            url = intent.getStringExtra(EXTRA_URL);
        }
        // A missing intent or a null or empty URL closes the screen before the toolbar and WebView
        // are touched.
        if(TextUtils.isEmpty(url)){
            finish();
            return;
        }
        setActionBarTitle(true,"");
        // The layout returned by setLayoutId must contain a view with this id, or loadUrl fails on
        // null.
        WebView webView = findViewById(R.id.web_view);
        webView.loadUrl(url);
    }
}
