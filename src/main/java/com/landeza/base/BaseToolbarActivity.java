/*
 * Gives toolbar screens a default toolbar style and toast helpers. createToolbarConfig returns a
 * builder that subclasses fill in further and pass to applyConfig.
 */
package com.landeza.base;

import android.widget.Toast;

import com.landeza.R;

public abstract class BaseToolbarActivity extends ToolbarWrapperActivity {

    @Override
    protected void onToolbarReady() {
    }

    /**
     * Returns a new builder each call with a back-arrow icon, and opaque white (0xffffffff) menu
     * icons, title and navigation icon.
     */
    protected ToolbarWrapperActivity.ToolbarBuilder createToolbarConfig() {
        return new ToolbarWrapperActivity.ToolbarBuilder()
                .setNavigationIcon(R.drawable.ic_arrow_left)
                .setMenuColor(0xffffffff)
                .setTitleTextColor(0xffffffff)
                .setNavigationIconColor(0xffffffff)
                .build();
    }

    /**
     * The string is looked up on the UI thread and then passed to showToast, so both helpers can
     * be called from any thread.
     */
    public void showToastResource(final int resId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(getString(resId));
            }
        });
    }


    public void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseToolbarActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
