// Stand-in for com.drake.statelayout.StateLayout (StateLayout by liangjingkanji), which the
// registry here does not serve: a FrameLayout that wraps a screen's content and shows it, or hides
// it while loading, after an error or when empty.
package com.drake.statelayout;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class StateLayout extends FrameLayout {

    public StateLayout(Context context) {
        super(context);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the wrapped content.
     */
    public void showContent() {
        setContentVisibility(VISIBLE);
    }

    /**
     * Hides the content while it loads; no loading view is configured in this app.
     */
    public void showLoading() {
        setContentVisibility(GONE);
    }

    /**
     * Hides the content after a failed load.
     */
    public void showError() {
        setContentVisibility(GONE);
    }

    /**
     * Hides the content when there is nothing to show.
     */
    public void showEmpty() {
        setContentVisibility(GONE);
    }

    /**
     * Like upstream, the states may be switched from any thread; the views change on the main
     * thread.
     */
    private void setContentVisibility(final int visibility) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(new Runnable() {
                @Override
                public void run() {
                    setContentVisibility(visibility);
                }
            });
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }
}
