package com.landeza;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.ui.base.LegacyBaseActivity;

/**
 * The feedback form, shown in the app: the form page the home's survey link also opens.
 */
public class FeedbackWebActivity extends LegacyBaseActivity {
    static final String FEEDBACK_URL = "https://forms.example/f/survey";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    protected void startFlow() {
        setActionBarTitle(true, getString(R.string.feedback));
        WebView webView = findViewById(R.id.web_view);
        // The form needs scripts, and its own links stay in this screen.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(FEEDBACK_URL);
    }
}
