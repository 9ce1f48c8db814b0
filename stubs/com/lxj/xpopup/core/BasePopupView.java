// Stand-in for com.lxj.xpopup.core.BasePopupView (XPopup by li-xiaojun), which the registry here
// does not serve. The popup is a FrameLayout shown as the content of a plain android.app.Dialog;
// onCreate builds its content the first time show() is called.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    /**
     * The layout inflated into the popup; 0 means none.
     */
    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    public BasePopupView show() {
        if (dialog == null) {
            int layoutId = getImplLayoutId();
            if (layoutId > 0) {
                LayoutInflater.from(getContext()).inflate(layoutId, this, true);
            }
            onCreate();
            dialog = new Dialog(getContext());
            dialog.setContentView(this);
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
