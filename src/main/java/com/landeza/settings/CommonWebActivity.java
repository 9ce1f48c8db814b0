package com.landeza.settings;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.landeza.R;
import com.landeza.app.BaseActivity;

public class CommonWebActivity extends BaseActivity {
    private static final String EXTRA_URL ="url";
    private String url;

    public static void start(Activity activity, String url){
        Intent starter = new Intent(activity,CommonWebActivity.class);
        starter.putExtra(EXTRA_URL,url);
        activity.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    protected void initViews() {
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
        initToolbar(true,"");
        WebView webView = findViewById(R.id.web_view);
        webView.loadUrl(url);
    }
}
