/*
 * Displays a web page whose address, title and icon flag come from the launching intent, inside a
 * layout supplied through the WrapperActivity hooks. checkIntent fills the fields that initViews
 * then uses for the action bar and the WebView.
 */
package telmetor.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import telmetor.ui.R;
import telmetor.ui.wrapper.WrapperActivity;

public class WebViewActivity extends WrapperActivity {

    private String title;
    private String url;
    private boolean showIcon;
    private WebView webView;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initViews() {
        configureActionBar(showIcon,title);

        webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl(url);
    }

    @Override
    protected boolean checkIntent() {
        boolean result = false;
        Intent intent = getIntent();
        if(intent!=null){
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
            showIcon = intent.getBooleanExtra("icon",false);
            // Only a non-empty url can pass. A missing title falls back to the app name, and the
            // final result also depends on the parent's own check.
            if(!TextUtils.isEmpty(url)){//有url
                title = TextUtils.isEmpty(title)?getResources().getString(R.string.app_name):title;
                result = super.checkIntent();
            }
        }
        return result;
    }
}
