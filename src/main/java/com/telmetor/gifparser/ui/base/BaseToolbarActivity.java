package com.telmetor.gifparser.ui.base;

import android.widget.Toast;

import androidx.annotation.StringRes;

import com.telmetor.gifparser.R;

public abstract class BaseToolbarActivity extends ToolbarWrapperActivity {

    /**
     * A back arrow with white title, menu and arrow; callers add a title or menu and pass it to
     * setToolbarStyles.
     */
    protected ToolbarWrapperActivity.ToolbarConfig getDefaultToolbarConfig() {
        return new ToolbarWrapperActivity.ToolbarConfig()
                .setNavigationIcon(R.drawable.ic_arrow_left)
                .setTitleColor(0xffffffff)
                .setMenuColor(0xffffffff)
                .setNavigationIconColor(0xffffffff)
                .build();
    }

    /**
     * Safe to call from worker threads.
     */
    public void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseToolbarActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showToast(@StringRes int resId) {
        showToast(getString(resId));
    }
}
