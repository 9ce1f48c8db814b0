// Stand-in for com.scwang.smart.refresh.header.ClassicsHeader (refresh-header-classics 2.1.0 by
// scwang90), whose served AAR builds on the support-library kernel: a text line shown as the
// pull-to-refresh header.
package com.scwang.smart.refresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshHeader;

public class ClassicsHeader extends TextView implements RefreshHeader {
    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("下拉可以刷新");
    }
}
