// Stand-in for com.drake.statelayout.StateLayout (StateLayout by liangjingkanji), which the
// registry here does not serve. The app's bindings use it only as a view type: a FrameLayout that
// wraps a screen's content.
package com.drake.statelayout;

import android.content.Context;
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
}
