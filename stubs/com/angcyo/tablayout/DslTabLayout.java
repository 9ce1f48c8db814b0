// Stand-in for com.angcyo.tablayout.DslTabLayout (DslTabLayout by angcyo), which the registry here does not
// serve. The app uses it only as a view type in its layouts: a horizontal row holding the tab views.
package com.angcyo.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DslTabLayout extends LinearLayout {
    public DslTabLayout(Context context) {
        super(context);
    }

    public DslTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
