/*
 * Builds its whole view in code: an app info page fills the space above a row of two equal
 * buttons. The answered flag links the confirm button to the dismiss listener, so a confirmed
 * dialog does not also report cancel to the callback.
 */
package com.ad.topon.kt;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;

/**
 * Asks before an ad starts an app download: shows the app info page and passes the answer to the
 * network's callback. Closing the dialog any other way counts as cancel.
 */
public class DownloadConfirmDialog extends Dialog {
    private final String appInfoUrl;
    private final DownloadConfirmCallBack callBack;
    /**
     * Set only by the confirm button; the dismiss listener reads it to tell a confirmed close from
     * every other close.
     */
    private boolean answered = false;

    public DownloadConfirmDialog(Context context, String appInfoUrl, DownloadConfirmCallBack callBack) {
        super(context);
        this.appInfoUrl = appInfoUrl;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        WebView webView = new WebView(getContext());
        if (appInfoUrl != null) {
            webView.loadUrl(appInfoUrl);
        }
        // Height 0 with weight 1 gives the page all the height the button row leaves over.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(getContext());
        cancel.setText("取消");
        // Only dismisses; the dismiss listener then reports onCancel, since answered is still
        // false.
        cancel.setOnClickListener(v -> dismiss());
        Button confirm = new Button(getContext());
        confirm.setText("立即下载");
        confirm.setOnClickListener(v -> {
            // Must be set before dismiss(), which runs the dismiss listener; set afterwards,
            // onCancel would also fire.
            answered = true;
            if (callBack != null) {
                callBack.onConfirm();
            }
            dismiss();
        });
        // Width 0 with weight 1 on both buttons splits the row in half.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs for every close, including the cancel button, the back key and touches outside.
        setOnDismissListener(d -> {
            if (!answered && callBack != null) {
                callBack.onCancel();
            }
        });
    }
}
