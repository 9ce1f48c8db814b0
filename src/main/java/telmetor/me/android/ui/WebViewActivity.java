/*
 * Shows the page named by the launching intent in a WebView. checkIntent requires a non-empty
 * "url" extra and falls back to the app name when "title" is empty. When it returns false, the
 * base activity finishes without setting a layout.
 */
package telmetor.me.android.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import telmetor.me.R;
import telmetor.me.android.wrapper.WrapperActivity;

public class WebViewActivity extends WrapperActivity {
    private WebView webView;
    private boolean showIcon;
    private String title;
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected boolean checkIntent() {
        final Intent intent = getIntent();
        if (intent == null) return false;
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        // When the "icon" extra is true, the action bar's home-as-up arrow is enabled.
        showIcon = intent.getBooleanExtra("icon", false);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.app_name);
        }
        return super.checkIntent();
    }

    @Override
    protected void initViews() {
        // The fields read in checkIntent are ready here, because the base class calls this only
        // after checkIntent returns true.
        setupActionBar(showIcon, title);
        webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl(url);
    }


}
