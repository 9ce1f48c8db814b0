/*
 * Explains how to buy an activation code by loading a help page into a WebView. A buy button opens
 * the shop address through ShareUtils and then closes this screen. The views are looked up in
 * startFlow after super.startFlow and the toolbar setup.
 */
package com.telmetor.gifparser.ui.legacy;

import android.graphics.Color;
import android.webkit.WebView;
import android.widget.Button;

import com.telmetor.gifparser.R;
import com.telmetor.gifparser.ui.base.BaseToolbarActivity;
import com.telmetor.gifparser.ui.base.ToolbarWrapperActivity;
import com.telmetor.gifparser.util.ShareUtils;

@Deprecated
public class WeiDianDocActivity extends BaseToolbarActivity {
    private static final String DOC_URL = "https://blog.example/p/1000000.html";
    private static final String SHOP_URL = "https://shop.example/?userid=1000000000";
    private WebView webView;
    private Button buy;

    private void initToolbar() {
        setToolbarStyles(new ToolbarWrapperActivity.ToolbarConfig()
                .setNavigationIcon(R.drawable.ic_arrow_left)
                .setMenuColor(Color.WHITE)
                .setNavigationIconColor(Color.WHITE)
                .setTitle("如何购买激活码")
                .build());
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_weidian;
    }

    @Override
    protected void startFlow() {
        super.startFlow();
        initToolbar();
        webView = findViewById(R.id.webView);
        buy = findViewById(R.id.buy);
        // Loaded into the in-app WebView; the shop link below is handed to an external intent
        // instead.
        webView.loadUrl(DOC_URL);

        buy.setOnClickListener(v -> {
            startActivity(ShareUtils.getOpenUrlIntent(SHOP_URL));
            // Finishing after the launch means returning from the shop lands on the previous
            // screen, not on this help page.
            finish();
        });
    }
}
